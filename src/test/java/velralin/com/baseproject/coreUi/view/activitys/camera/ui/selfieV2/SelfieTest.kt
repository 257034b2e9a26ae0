/*
 * Exercises the selfie flow through sendSelfie. That helper signs in, sets the camera scene, opens
 * SelfieActivity, takes and sends the picture, and returns the view of the last dialog. A
 * face-like image must end in the OK dialog, with one stored analysis for the user that records
 * two polls. An all-black frame must end in the error dialog, with exactly one recorded attempt.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.selfieV2

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import backend.BackendServer
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.coreUi.repository.registerSession
import velralin.com.baseproject.coreUi.view.activitys.camera.CameraDevice
import velralin.com.baseproject.coreUi.view.activitys.camera.ShadowImageAnalysis
import velralin.com.baseproject.coreUi.view.activitys.camera.ShadowImageCapture

/** The selfie: front camera, preview, then the anti-fraud analysis and its status polls. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowImageCapture::class, ShadowImageAnalysis::class])
class SelfieTest {
    /**
     * A new test instance is built per test method, so each test gets a fresh Device.
     */
    private val device = Device()

    /** Takes the selfie of what the camera sees and sends it; the dialog that the analysis ends with. */
    private fun sendSelfie(scene: Bitmap): View {
        val app = RuntimeEnvironment.getApplication()
        // Both tests sign in the same user, whose id 100231 is later compared with the stored
        // PessoaID.
        app.registerSession(Usuario().apply { id = "100231"; cpf = "52998224725"; token = "tk-ana-7f3c9a" })
        device.allowPermissions()
        CameraDevice.scene = scene
        // The screen reference is kept for both clicks, so the shutter fab_take_image and the send
        // button must be in the same activity.
        val screen = device.open(Intent(app, SelfieActivity::class.java), 2000)

        screen.findViewById<View>(R.id.fab_take_image).performClick()
        device.run(1500)
        screen.findViewById<View>(R.id.btnCameraSelfieSend).performClick()
        // This 3000 wait after send is the longest in the camera tests. The dialog read next must
        // already be the one the analysis ends with.
        device.run(3000)
        // If no dialog was shown, the call on a null dialog fails the test. Returning decorView
        // lets each test look for its button by id.
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    @Test
    fun selfieIsApprovedAfterTheAnalysis() {
        // A 480x640 portrait frame: a dark blue background with a skin-toned oval spanning
        // 120..360 across, centred horizontally (240 of 480), and 140..480 down.
        val face = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.rgb(40, 60, 90))
            Canvas(this).drawOval(120f, 140f, 360f, 480f, Paint().apply { color = Color.rgb(224, 172, 140) })
        }

        val dialog = sendSelfie(face)

        // Only the presence of btnSelfieOK is checked; the refused case is told apart by
        // btnSelfieError instead.
        assertNotNull(dialog.findViewById(R.id.btnSelfieOK))
        val analysis = BackendServer.state.list("selfieAnalyses").single()
        assertEquals("100231", analysis.get("PessoaID").asString)
        // The single stored analysis must show this user and exactly two status polls; a different
        // poll count fails the test.
        assertEquals(2, analysis.get("polls").asInt)
    }

    @Test
    fun blankSelfieIsRefused() {
        // An all-black frame with nothing drawn on it.
        val dark = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }

        val dialog = sendSelfie(dark)

        assertNotNull(dialog.findViewById(R.id.btnSelfieError))
        // Exactly one attempt must be recorded after the single send.
        assertEquals(1, BackendServer.state.list("selfieAttempts").size)
    }
}
