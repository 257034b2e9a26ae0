/*
 * Drives the driver's licence capture end to end on a Robolectric device whose image capture and
 * analysis classes are shadowed, with the bitmap set on CameraDevice.scene serving as what the
 * camera sees. A plain Caller activity starts the capture, the test clicks take-photo and then
 * send, and the result intent that comes back to Caller is checked. The checks are that it points
 * at a file whose image is at most 1000 px wide with a 4:3 shape, and that Caller is again the top
 * screen.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.cnh

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.activitys.camera.CameraDevice
import velralin.com.baseproject.coreUi.view.activitys.camera.ShadowImageAnalysis
import velralin.com.baseproject.coreUi.view.activitys.camera.ShadowImageCapture
import velralin.com.baseproject.coreUi.view.activitys.camera.startCaptureCnh
import java.io.File

/** The driver's licence camera: photo, preview, and the photo's file back to the caller. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowImageCapture::class, ShadowImageAnalysis::class])
class CameraCnhTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own Device.
     */
    private val device = Device()

    /** A screen that asks for the licence photo and keeps the answer. */
    class Caller : Activity() {
        // Stays null until a result arrives with request code 1002 and RESULT_OK; the test reads
        // it only after the send click.
        var photo: Intent? = null

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Other request codes and cancelled results are dropped. A null photo at the end
            // therefore also means that startCaptureCnh did not answer with request code 1002.
            if (requestCode == 1002 && resultCode == RESULT_OK) photo = data
        }
    }

    @Test
    fun licencePhotoComesBackToTheCallerReduced() {
        val app = RuntimeEnvironment.getApplication()
        device.allowPermissions()
        // A 2000x1500 frame has a 4:3 shape and is twice the 1000 px width bound checked at the
        // end, so the returned file must be scaled down, for example to 1000x750.
        CameraDevice.scene = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(180, 210, 180)) }
        // Caller is opened first so that startCaptureCnh has an activity to start from and its
        // result returns to that activity.
        val caller = device.open(Intent(app, Caller::class.java)) as Caller

        caller.startCaptureCnh()
        device.run(2000)
        // The top screen is looked up again before each click instead of keeping one reference,
        // because the preview with the send button may be a different screen from the shutter.
        device.top().findViewById<View>(R.id.btnCameraSelfieGetPhoto).performClick()
        device.run(1500)
        device.top().findViewById<View>(R.id.btnCameraSelfieSend).performClick()
        device.run(1000)

        // Each !! fails the test with a NullPointerException if no matching result arrived or the
        // intent carries no URI.
        val uri = caller.photo!!.data!!
        assertEquals("file", uri.scheme)
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(File(uri.path!!).path, options)
        // width*3 == height*4 means a 4:3 shape; for 1000x750 this gives 3000 == 3000. The message
        // shows the actual size when the check fails.
        assertTrue("${options.outWidth}x${options.outHeight}", options.outWidth in 1..1000 && options.outWidth * 3 == options.outHeight * 4)
        // This is an identity check: after sending, the camera screens must be gone and Caller
        // itself must be on top.
        assertTrue(device.top() === caller)
    }
}
