/*
 * Chooses the JS bundle to load: a stored update under the app's files when one is present, else
 * the bundle in the assets.
 */
package com.dordaren;

import android.content.Context;
import java.io.File;

/**
 * Picks the JS bundle the app loads.
 */
public final class DordaRen {
  /** The update bundle, stored in the app's files. */
  public static final String UPDATE_BUNDLE = "dordaren/index.android.bundle";
  /** The bundle that ships in the app's assets. */
  public static final String ASSET_BUNDLE = "assets://index.android.bundle";

  private DordaRen() {
  }

  /** The path of the stored update bundle when there is one, else the bundle in the assets. */
  public static String getJSBundleFile(Context context) {
    File update = new File(context.getFilesDir(), UPDATE_BUNDLE);
    // isFile is false for a missing path and for a directory, so either one falls back to the
    // assets.
    return update.isFile() ? update.getAbsolutePath() : ASSET_BUNDLE;
  }
}
