/*
 * Makes the PavoIntent module known to React Native: the info provider declares it by name as a
 * Turbo Module, and getModule builds it when asked for that name.
 */
package com.fendevex.pavointent

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

/**
 * Registers the PavoIntent Turbo Module with React Native.
 */
class PavoIntentPackage : BaseReactPackage() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
    if (name == PavoIntentModule.NAME) PavoIntentModule(reactContext) else null

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider {
    mapOf(
      PavoIntentModule.NAME to ReactModuleInfo(
        PavoIntentModule.NAME,
        PavoIntentModule.NAME,
        false, // canOverrideExistingModule
        false, // needsEagerInit
        false, // isCxxModule
        true // isTurboModule
      )
    )
  }
}
