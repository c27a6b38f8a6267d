/*
 * Starts React Native's native side: SoLoader is set up first, so that the new architecture's load
 * can find its libraries.
 */
package com.facebook.react;

import android.content.Context;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.soloader.SoLoader;
import java.io.IOException;

/**
 * Loads React Native's native libraries and its new architecture. React Native's Gradle plugin
 * generates this class in an app build.
 */
public class ReactNativeApplicationEntryPoint {
  public static void loadReactNative(Context context) {
    try {
      SoLoader.init(context, OpenSourceMergedSoMapping.INSTANCE);
    } catch (IOException e) {
      // IOException is checked, so it is rethrown unchecked; a failed init then stops the caller
      // before load runs.
      throw new RuntimeException(e);
    }
    DefaultNewArchitectureEntryPoint.load();
  }
}
