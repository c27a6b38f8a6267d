/*
 * Hosts the React Native UI in an Android activity, rendering the JS component registered under
 * the name "FendeVex".
 */
package com.fendevex.terminalcloud

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate

class MainActivity : ReactActivity() {
  override fun getMainComponentName(): String = "FendeVex"
  /**
   * The delegate turns on Fabric rendering only when the default entry point's fabricEnabled flag
   * is set.
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)
}
