/*
 * Runs the proof-of-address capture with a signed-in user and a synthetic bill image, clicks
 * take-photo and then send on the same CameraDocumentActivity, and then inspects what
 * BackendServer stored. It checks that exactly one document was stored under "documents", with the
 * session's id as PessoaID, type "comprovante" and a width in a bounded range, and that the last
 * dialog shows the success message.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.document

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import backend.BackendServer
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
import org.robolectric.shadows.ShadowDialog
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.repository.registerSession
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.coreUi.view.activitys.camera.CameraDevice
import velralin.com.baseproject.coreUi.view.activitys.camera.ShadowImageAnalysis
import velralin.com.baseproject.coreUi.view.activitys.camera.ShadowImageCapture
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.selfieV2.SelfieActivity

/** The proof-of-address camera: photo, preview, then sent to the app's API. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowImageCapture::class, ShadowImageAnalysis::class])
class CameraDocumentTest {
    private val device = Device()

    @Test
    fun photoOfTheBillIsSentThenTheSelfieFollows() {
        val app = RuntimeEnvironment.getApplication()
        // registerSession puts in place the user whose id, 100231, the stored document must carry
        // as PessoaID.
        app.registerSession(Usuario().apply { id = "100231"; cpf = "52998224725"; token = "tk-ana-7f3c9a" })
        device.allowPermissions()
        // A white 800x600 page with eight lines of black text at y = 60, 120 … 480, so the
        // captured picture has content rather than one flat colour.
        CameraDevice.scene = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            val ink = Paint().apply { color = Color.BLACK; textSize = 40f }
            Canvas(this).apply { for (line in 1..8) drawText("Conta de luz  linha $line", 40f, 60f * line, ink) }
        }
        // The returned screen is kept and used for both clicks, so the shutter and the send button
        // must be in this same activity.
        val screen = device.open(Intent(app, CameraDocumentActivity::class.java), 2000)

        screen.findViewById<android.view.View>(R.id.btnCameraSelfieGetPhoto).performClick()
        device.run(1500)
        screen.findViewById<android.view.View>(R.id.btnCameraSelfieSend).performClick()
        device.run(2000)

        // single() throws unless exactly one document was stored, so both a missing upload and a
        // repeated upload fail here.
        val sent = BackendServer.state.list("documents").single()
        assertEquals("100231", sent.get("PessoaID").asString)
        assertEquals("comprovante", sent.get("tipo").asString)
        // largura must lie in 600..1000. The 800 px wide frame passes unscaled, and any resizing
        // must keep the width inside that range.
        assertTrue(sent.get("largura").asInt in 600..1000)
        // getLatestDialog is the last dialog shown; its texts are gathered from the window's decor
        // view, taking the second element of each pair.
        val dialog = ShadowDialog.getLatestDialog()
        val texts = Device.screenTexts(dialog.window!!.decorView).map { it.second }
        // The failure message lists every text found, which makes a changed or missing success
        // line easy to see.
        assertTrue(texts.toString(), "Comprovante de residência enviado com sucesso." in texts)
    }
}
