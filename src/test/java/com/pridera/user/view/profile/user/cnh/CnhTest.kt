/*
 * Drives the driver's licence screens with a signed-in user and checks both the UI and that user's
 * backend record. Most tests go through sendDigitalCnh, which answers the document picker with a
 * file written to the cache directory, presses send and returns the licence screen. The first
 * screen always reports analysis, and reopening CnhActivity shows what the backend now holds: a
 * validity date or an invalid notice. Other tests fire the follow-up alarm by hand or walk the SDK
 * capture flow with a shadowed camera.
 */
package com.pridera.user.view.profile.user.cnh

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import co.galtalor.sdk.presentation.flow.manager.views.FlowManagerActivity
import backend.BackendServer
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.pridera.user.view.profile.user.cnh.cnhDigitalPreview.DigitalCnhActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import res.ViewIds
import velralin.com.baseproject.coreUi.view.activitys.camera.CameraDevice
import velralin.com.baseproject.coreUi.view.activitys.camera.ShadowCameraView
import java.io.File

/** The driver's licence: a digital CNH sent as a PDF or captured by the SDK, its status, the follow-up alarm and its notice. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CnhTest {
    private val device = Device()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read anew on each access, so every assertion sees the record as the backend holds it at that
     * moment; the !! throws if the user is missing.
     */
    private val ana get() = BackendServer.state.user("52998224725")!!

    /** Picks the file in the document picker that the screen opens, then sends it; CnhActivity follows. */
    private fun sendDigitalCnh(content: String): Activity {
        Device.signIn("52998224725")
        device.allowPermissions()
        val screen = device.open(Intent(app, DigitalCnhActivity::class.java))
        // The screen asks for a file as soon as it opens, and the shadow keeps that request so it
        // can be answered below.
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val file = File(app.cacheDir, "cnh-digital.pdf").apply { writeText(content) }
        // Delivers RESULT_OK with the file's URI, as a pick would, and the short run lets the
        // screen take it in before send is pressed.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        device.run(300)

        screen.findViewById<View>(R.id.btnDigitalCnhSend).performClick()
        device.run(2000)
        // Callers get whatever activity is on top after the send, expected to be CnhActivity.
        return device.top()
    }

    private fun Activity.status() = findViewById<TextView>(R.id.cnhAlreadyTextView).text.toString()

    @Test
    fun digitalCnhIsUnderAnalysisThenValid() {
        val cnh = sendDigitalCnh(PDF)
        assertTrue(cnh is CnhActivity)
        assertTrue(ana.has("cnh_token"))
        assertEquals("Sua carteira de habilitação está sob análise e será validada em breve.", cnh.status())

        // A fresh CnhActivity shows the validity the backend returns for the sent PDF.
        val again = device.open(Intent(app, CnhActivity::class.java), 2000)
        assertEquals("2029-08-15", again.findViewById<TextView>(R.id.cnhValidityTextView).text.toString())
    }

    @Test
    fun fileThatIsNoPdfIsInvalid() {
        val cnh = sendDigitalCnh("foto da carteira")
        // A plain-text file gets the same first answer as a PDF; only the reopened screen calls it
        // invalid, and the user's token is gone.
        assertEquals("Sua carteira de habilitação está sob análise e será validada em breve.", cnh.status())

        val again = device.open(Intent(app, CnhActivity::class.java), 2000)
        assertEquals("A carteira de habilitação é inválida. Reenvie um documento válido.", again.status())
        assertNull(ana.get("cnh_token"))
    }

    @Test
    fun followUpAlarmAsksTheStatusAndAnnouncesTheApproval() {
        val first = sendDigitalCnh(PDF)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Exactly one alarm must be scheduled after the send; single() throws on none or on more
        // than one.
        val alarm = alarms.scheduledAlarms.single()

        // Broadcasting the PendingIntent's saved intent runs the alarm's receiver without waiting
        // for the alarm time.
        app.sendBroadcast(shadowOf(alarm.operation).savedIntent)
        device.run(1500)

        val notices = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // "android.title" is the notification's title extra.
        assertTrue(notices.any { it.extras.getString("android.title") == "CNH Aprovada" })
        // The notice opens the licence screen anew, now with the approved data
        val shown = device.top()
        assertTrue(shown is CnhActivity && shown !== first)
        assertEquals("2029-08-15", shown.findViewById<TextView>(R.id.cnhValidityTextView).text.toString())
        // No alarm remains once the approval has been announced.
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun withoutALicenceTheScreenOffersCaptureAndTheDigitalCnh() {
        Device.signIn("52998224725")
        val screen = device.open(Intent(app, CnhActivity::class.java), 1500)
        // With no licence on record, the flipper shows its third child.
        assertEquals(2, screen.findViewById<ViewFlipper>(R.id.cnhFlipper2).displayedChild)

        shadowOf(screen).clickMenuItem(R.id.add_cnh)
        // The add menu opens a choice dialog; the latest dialog is searched both for the option
        // and for its confirm button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cnhButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmButton).performClick()
        val capture = shadowOf(app).nextStartedActivity
        assertEquals(FlowManagerActivity::class.java.name, capture.component?.className)
        // A token that no capture upload issued opens no protocol
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, Intent().putExtra(FlowManagerActivity.EXTRA_TOKEN, "token-desconhecido"))
        device.run(1000)
        // The failed lookup ends in a toast, and no token reaches the user's record.
        assertEquals("Problema ao recuperar dados da CNH", ShadowToast.getTextOfLatestToast())
        assertNull(ana.get("cnh_token"))

        shadowOf(screen).clickMenuItem(R.id.add_cnh)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.digitalCnhButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmButton).performClick()
        assertEquals(DigitalCnhActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = [ShadowCameraView::class])
    fun capturedLicenceBecomesAProtocolUnderAnalysis() {
        // Registers the data directory for StatFs as 1 shl 18 = 262144 blocks, all of them free
        // and available; native graphics mode lets the bitmap below be drawn.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 shl 18, 1 shl 18, 1 shl 18)
        Device.signIn("52998224725")
        device.allowPermissions()
        // Set before the screen opens: a 900 by 600 bitmap of one flat colour is assigned to
        // CameraDevice.scene.
        CameraDevice.scene = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 230, 200)) }
        val screen = device.open(Intent(app, CnhActivity::class.java), 1500)
        shadowOf(screen).clickMenuItem(R.id.add_cnh)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cnhButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmButton).performClick()
        device.run(1500)
        // Each capture step acts on whichever activity is on top, and the waits let that step's
        // screen start before its button is looked up.
        device.top().findViewById<View>(ViewIds.tutorialContinueButton).performClick()
        device.run(1500)
        device.top().findViewById<View>(valvono.R.id.takePictureButton).performClick()
        device.run(3000)
        device.top().findViewById<View>(valvono.R.id.sendDocumentButton).performClick()
        device.run(3000)

        // After the upload, the flow finishes back on the same licence screen instance.
        assertTrue(device.top() === screen)
        assertEquals("Sua carteira de habilitação está sob análise e será validada em breve.", screen.status())
        val protocol = BackendServer.state.list("cnhProtocols").single()
        // The protocol links to the capture upload through its SDK token, and the user's record
        // holds the protocol number.
        assertEquals(BackendServer.state.list("captureUploads").single().get("token"), protocol.get("token_sdk"))
        assertEquals(protocol.get("ProtocoloCNH"), ana.get("cnh_token"))
        // The status call reports it in analysis
        assertEquals(screen.status(), device.open(Intent(app, CnhActivity::class.java), 2000).status())
    }

    private companion object {
        /**
         * A minimal PDF made of a header, a catalog, an empty page tree and the end marker; the
         * text file in the other test has none of these.
         */
        const val PDF = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n" +
            "2 0 obj << /Type /Pages /Kids [] /Count 0 >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n"
    }
}
