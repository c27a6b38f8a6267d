/*
 * Sets up React Native for the whole app: onCreate loads the native runtime first, while the React
 * host is built lazily on first access, so the bundle lookup runs only then.
 */
package com.fendevex.terminalcloud

import android.app.Application
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint
import com.facebook.react.defaults.DefaultReactHost
import com.dordaren.DordaRen

class MainApplication : Application(), ReactApplication {
  override val reactHost: ReactHost by lazy {
    val ctx = applicationContext
    // Get the JS bundle file from DordaRen
    val jsBundleFile = DordaRen.getJSBundleFile(ctx)
    
    // The host gets every package from PackageList plus the bundle path found above.
    DefaultReactHost.getDefaultReactHost(
      ctx,
      PackageList(this).packages,
      jsBundleFilePath = jsBundleFile
    )
  }

  override fun onCreate() {
    super.onCreate()
    ReactNativeApplicationEntryPoint.loadReactNative(this)
  }
}
