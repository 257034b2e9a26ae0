/*
 * Runs the document capture flow end to end under Robolectric. A Caller activity launches the CNH
 * capture. A painted bitmap serves as the camera scene through ShadowCameraView. The test then
 * clicks through the SDK's tutorial, manual capture and preview screens, with Device creating each
 * started activity and routing the final result back. Finally it checks BackendServer's recorded
 * upload against the token that reached Caller through onActivityResult.
 */
package app.valvono

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import backend.BackendServer
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import co.galtalor.sdk.metrics.events.GaltalorEventsManager
import co.galtalor.sdk.presentation.document.manual.views.ManualDocumentCaptureActivity
import co.galtalor.sdk.presentation.document.preview.view.DocumentPreviewActivity
import co.galtalor.sdk.presentation.tutorial.TutorialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowStatFs
import android.os.Environment
import res.ViewIds
import valvono.R
import velralin.com.baseproject.coreUi.view.activitys.camera.CameraDevice
import velralin.com.baseproject.coreUi.view.activitys.camera.ShadowCameraView
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.cnh.galtaLorCnh
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.cnh.onActivityResultGaltaLor

/** The capture SDK as the app starts it (initGaltaLor at app start) and a screen uses it (galtaLorCnh). */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowCameraView::class])
class GaltalorSdkTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a new Device, which starts and
     * resets BackendServer.
     */
    private val device = Device()

    /** A screen that starts the CNH capture and keeps what comes back. */
    class Caller : Activity() {
        // This stays null until the capture screens finish and Device delivers their result here.
        var token: String? = null

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // onActivityResultGaltaLor turns the returned intent into the token. The test expects
            // that token to equal the one BackendServer stored with the upload.
            token = onActivityResultGaltaLor(requestCode, resultCode, data)
        }
    }

    @Test
    fun cnhPhotoIsUploadedAndItsTokenComesBackToTheCaller() {
        // The device's storage: 1 GB free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 shl 18, 1 shl 18, 1 shl 18)
        val app = RuntimeEnvironment.getApplication()
        // Camera permission is granted up front, so the SDK reaches its capture screen without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // CameraDevice.scene is the frame the shadowed camera delivers: a 900 by 600 pale green
        // image with a 36-pixel heading drawn at (40, 80).
        CameraDevice.scene = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.rgb(200, 230, 200))
            Canvas(this).drawText("CARTEIRA NACIONAL DE HABILITAÇÃO", 40f, 80f, Paint().apply { textSize = 36f })
        }
        val caller = device.open(Intent(app, Caller::class.java)) as Caller

        // galtaLorCnh starts the SDK from caller. Device records caller as the starter, so the
        // SDK's eventual result is handed back to it.
        galtaLorCnh(caller)
        device.run(1500)
        device.top().findViewById<View>(ViewIds.tutorialContinueButton).performClick()
        device.run(1500)
        assertTrue(device.top() is ManualDocumentCaptureActivity)
        device.top().findViewById<View>(R.id.takePictureButton).performClick()
        // Device runs background work in real time, so these longer waits give capture and upload
        // time to finish.
        device.run(3000)
        val preview = device.top() as DocumentPreviewActivity
        preview.findViewById<View>(R.id.sendDocumentButton).performClick()
        device.run(3000)

        // single() fails unless exactly one upload reached BackendServer.
        val upload = BackendServer.state.list("captureUploads").single()
        assertEquals(1, upload.getAsJsonArray("files").size())
        // The upload must carry the same session id that the SDK's events manager holds for this
        // run.
        assertEquals(GaltalorEventsManager.sessionId.toString(), upload.get("sessionId").asString)
        assertEquals(upload.get("token").asString, caller.token)
        // This is an identity check: every SDK screen has finished and the original caller is back
        // in front.
        assertTrue(device.top() === caller)
    }
}
