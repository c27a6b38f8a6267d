/*
 * Lists the React packages the app starts with; the tests also find the PavoIntent module through
 * it.
 */
package com.facebook.react;

import android.app.Application;
import com.facebook.react.shell.MainReactPackage;
import com.fendevex.pavointent.PavoIntentPackage;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The packages of the app: React Native's core package and those of its native modules. React
 * Native's Gradle plugin generates this class in an app build.
 */
public class PackageList {
  public PackageList(Application application) {
  }

  public ArrayList<ReactPackage> getPackages() {
    // Builds a new mutable list on each call, so a caller may change it without affecting the next
    // call.
    return new ArrayList<>(Arrays.<ReactPackage>asList(new MainReactPackage(), new PavoIntentPackage()));
  }
}
