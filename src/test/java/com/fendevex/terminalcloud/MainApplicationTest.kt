/*
 * Starts the real MainApplication under Robolectric and checks that React Native gets a host and
 * that PavoIntent is registered as a Turbo Module that builds a PavoIntentModule.
 */
package com.fendevex.terminalcloud

import com.facebook.react.BaseReactPackage
import com.facebook.react.PackageList
import com.facebook.react.bridge.BridgeReactContext
import com.fendevex.pavointent.PavoIntentModule
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MainApplicationTest {
  @Test
  fun startsReactNativeWithPavoIntent() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    assertNotNull(app.reactHost)

    val pavo = PackageList(app).packages.filterIsInstance<BaseReactPackage>()
      .single { it.getReactModuleInfoProvider().getReactModuleInfos().containsKey("PavoIntent") }
    assertTrue(pavo.getReactModuleInfoProvider().getReactModuleInfos()["PavoIntent"]!!.isTurboModule)
    assertTrue(pavo.getModule("PavoIntent", BridgeReactContext(app)) is PavoIntentModule)
  }
}
