/*
 * Checks that a picture saved in a screenshots folder while the FAQ screen is open makes the app
 * show dialogPrintScreen, and that its send button leads to EvaluationActivity through a SHARE
 * broadcast. The screenshot helper inserts a row into MediaStore's images and notifies observers
 * of the new uri; Device.run then gives the app time to react and show the dialog. Other tests
 * reopen the dialog after back, send the newest copy saved in the app's pictures folder, and leave
 * the dialog unset for a camera picture.
 */
package velralin.com.baseproject.coreUi.view.activitys.watermark

import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.pridera.supportscreens.sendEvaluation.EvaluationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.activitys.faq.extentions.intentFaqMovida
import velralin.com.baseproject.coreUi.view.activitys.watermark.dialog.dialogPrintScreen

/**
 * Runs under AppTestRunner with the application created on first use, so each Device's init resets
 * the servers before the app starts.
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ScreenShotWatchTest {

    /** A picture saved by the system, announced as the device's media provider announces it. */
    private fun screenshot(path: String) {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // insert answers null when no row is made, and then no change is announced.
        resolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply {
                // For "Pictures/Screenshots/Screenshot_1.png", this gives the display name
                // "Screenshot_1.png" and the folder "Pictures/Screenshots/", with the trailing
                // slash RELATIVE_PATH uses.
                put(MediaStore.Images.Media.DISPLAY_NAME, path.substringAfterLast('/'))
                put(MediaStore.Images.Media.RELATIVE_PATH, path.substringBeforeLast('/') + "/")
                // DATE_ADDED is in seconds, hence the millisecond clock divided by 1000.
                put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            }
        )?.let { resolver.notifyChange(it, null) }
    }

    @Test
    fun aScreenshotIsOfferedWithItsWatermarkAndSentToTheEvaluation() {
        val device = Device()
        device.open(RuntimeEnvironment.getApplication().intentFaqMovida())

        screenshot("Pictures/Screenshots/Screenshot_1.png")
        device.run(1500)

        // dialogPrintScreen points to the dialog on screen, and after sending it must be cleared
        // back to null, as the last check shows.
        val dialog = dialogPrintScreen
        assertNotNull(dialog)
        assertTrue(dialog!!.isShowing)
        dialog.findViewById<FloatingActionButton>(R.id.fabSend).performClick()
        // Tapping send must lead to EvaluationActivity; run(500) follows that start.
        assertTrue(device.run(500) is EvaluationActivity)
        assertNull(dialogPrintScreen)
    }

    @Test
    fun aDialogClosedWithBackComesBackAndSendsTheNewestScreenshot() {
        val device = Device()
        val faq = device.open(RuntimeEnvironment.getApplication().intentFaqMovida())
        val saved = faq.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!

        screenshot("Pictures/Screenshots/Screenshot_1.png")
        device.run(1500)
        // Back closes the dialog, and the next screenshot must bring it back.
        dialogPrintScreen!!.onBackPressed()
        screenshot("Pictures/Screenshots/Screenshot_2.png")
        device.run(1500)
        assertTrue(dialogPrintScreen!!.isShowing)

        // The app's pictures folder is listed before and after the third screenshot, and the
        // difference must be exactly one file, whose name must end the SHARE broadcast's uri.
        val before = saved.list()!!.toSet()
        screenshot("Pictures/Screenshots/Screenshot_3.png")
        device.run(1500)
        val newest = saved.list()!!.toSet() - before
        dialogPrintScreen!!.findViewById<FloatingActionButton>(R.id.fabSend).performClick()
        // Takes the most recent SHARE broadcast among all those sent.
        val shared = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last { it.action == "SHARE" }
        assertEquals(newest.single(), Uri.parse(shared.getStringExtra("uri")).lastPathSegment)
    }

    @Test
    fun otherPicturesAreIgnored() {
        val device = Device()
        device.open(RuntimeEnvironment.getApplication().intentFaqMovida())

        // A picture under DCIM/Camera, outside any screenshots folder, must leave
        // dialogPrintScreen null.
        screenshot("DCIM/Camera/IMG_2.jpg")
        device.run(1500)

        assertNull(dialogPrintScreen)
    }
}
