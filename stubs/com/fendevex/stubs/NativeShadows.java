/*
 * Unlike the real classes, SoLoader.init here does nothing, and every loadLibrary returns true
 * without loading any .so file.
 */
package com.fendevex.stubs;

import android.content.Context;
import com.facebook.jni.HybridData;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlags;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider;
import com.facebook.react.runtime.hermes.HermesInstance;
import com.facebook.soloader.ExternalSoMapping;
import com.facebook.soloader.SoLoader;
import com.facebook.soloader.nativeloader.NativeLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-ins for React Native's native half under Robolectric, on the app's start path: its .so
 * files cannot load on the JVM. Each shadow takes the place of the native calls of one class and
 * nothing more; the other native calls on that path (Fabric's) do nothing, as Robolectric
 * instruments their packages (robolectric.properties).
 */
public class NativeShadows {
  /** SoLoader: init does nothing, and each library counts as loaded. */
  @Implements(SoLoader.class)
  public static class Loader {
    @Implementation
    public static void init(Context context, ExternalSoMapping mapping) {
    }

    @Implementation
    public static boolean loadLibrary(String name) {
      return true;
    }
  }

  /** NativeLoader, which fbjni's classes call: each library counts as loaded. */
  @Implements(NativeLoader.class)
  public static class Native {
    @Implementation
    public static boolean loadLibrary(String name) {
      return true;
    }
  }

  /** The native feature flags: an override goes to React Native's own Kotlin flags. */
  @Implements(ReactNativeFeatureFlagsCxxInterop.class)
  public static class FeatureFlags {
    @Implementation
    public static void override(Object provider) {
      ReactNativeFeatureFlagsForTests.INSTANCE.setUp();
      ReactNativeFeatureFlags.override((ReactNativeFeatureFlagsProvider) provider);
    }
  }

  /** The Hermes JS engine: an empty native half. */
  @Implements(HermesInstance.class)
  public static class Hermes {
    @Implementation
    protected static HybridData initHybrid(boolean allocInOldGenBeforeTTI) {
      // Hermes normally creates its native engine here; this gives an empty HybridData.
      return new HybridData();
    }
  }
}
