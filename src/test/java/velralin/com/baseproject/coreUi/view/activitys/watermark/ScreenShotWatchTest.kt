package velralin.com.baseproject.coreUi.view.activitys.watermark

import android.content.ContentValues
import android.provider.MediaStore
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.pridera.supportscreens.sendEvaluation.EvaluationActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.activitys.faq.extentions.intentFaqMovida
import velralin.com.baseproject.coreUi.view.activitys.watermark.dialog.dialogPrintScreen

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ScreenShotWatchTest {

    private fun screenshot(path: String, secondsAgo: Long = 0) {
        RuntimeEnvironment.getApplication().contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, path.substringAfterLast('/'))
                put(MediaStore.Images.Media.DATA, path)
                put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000 - secondsAgo)
            }
        )
    }

    @Test
    fun aScreenshotIsOfferedWithItsWatermarkAndSentToTheEvaluation() {
        val device = Device()
        device.open(RuntimeEnvironment.getApplication().intentFaqMovida())

        screenshot("/storage/emulated/0/Pictures/Screenshots/Screenshot_1.png")
        device.run(1500)

        val dialog = dialogPrintScreen
        assertNotNull(dialog)
        assertTrue(dialog!!.isShowing)
        dialog.findViewById<FloatingActionButton>(R.id.fabSend).performClick()
        assertTrue(device.run(500) is EvaluationActivity)
        assertNull(dialogPrintScreen)
    }

    @Test
    fun otherPicturesAndOldScreenshotsAreIgnored() {
        val device = Device()
        device.open(RuntimeEnvironment.getApplication().intentFaqMovida())

        screenshot("/storage/emulated/0/DCIM/Camera/IMG_2.jpg")
        screenshot("/storage/emulated/0/Pictures/Screenshots/Screenshot_3.png", secondsAgo = 60)
        device.run(1500)

        assertNull(dialogPrintScreen)
    }
}
