/*
 * Checks that the asset bundle is chosen until a file exists at the update path, and that the
 * file's absolute path is chosen after that.
 */
package com.dordaren

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DordaRenTest {
  @Test
  fun picksStoredUpdateElseAssetBundle() {
    val app = RuntimeEnvironment.getApplication()
    assertEquals("assets://index.android.bundle", DordaRen.getJSBundleFile(app))

    val update = File(app.filesDir, DordaRen.UPDATE_BUNDLE)
    // The files folder has no dordaren folder yet, and writeText creates no parent folders.
    update.parentFile!!.mkdirs()
    update.writeText("// update")
    assertEquals(update.absolutePath, DordaRen.getJSBundleFile(app))
  }
}
