/*
 * React Native's Arguments gives native-backed WritableNativeMap and WritableNativeArray; these
 * give JavaOnlyMap and JavaOnlyArray.
 */
package com.fendevex.stubs;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for React Native's native maps under Robolectric: Arguments hands out React Native's
 * own JavaOnlyMap and JavaOnlyArray, since the native library cannot load on the JVM.
 */
@Implements(Arguments.class)
public class ShadowArguments {
  @Implementation
  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  @Implementation
  public static WritableArray createArray() {
    return new JavaOnlyArray();
  }
}
