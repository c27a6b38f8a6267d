/*
 * Declares the abstract React Native module contract for PavoIntent, which is also a TurboModule;
 * subclasses supply both bridge methods, and each answers JavaScript through the given Promise
 * rather than a return value.
 */
package com.fendevex.pavointent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * Spec for the PavoIntent native module.
 */
public abstract class NativePavoIntentSpec extends ReactContextBaseJavaModule implements
    TurboModule {
  /**
   * getName returns this, so JavaScript finds the module under this name.
   */
  public static final String NAME = "PavoIntent";

  public NativePavoIntentSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public abstract void sendPavoRequest(ReadableMap request, Promise promise);

  /**
   * The timeout comes in as a double because numbers from JavaScript cross the bridge as doubles.
   */
  @ReactMethod
  public abstract void networkPing(String host, double timeoutMs, Promise promise);
}
