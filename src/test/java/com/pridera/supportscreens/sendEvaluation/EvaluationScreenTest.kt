/*
 * Checks the rating screen. A screenshot shared by broadcast opens EvaluationActivity with the
 * file attached, and the file is then sent with the rating and the comment. With no rating,
 * nothing reaches the backend. What was sent is read back from BackendServer.state, and the
 * success dialog is read through dialogTexts.
 */
package com.pridera.supportscreens.sendEvaluation

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EvaluationScreenTest {

    /**
     * Keeps only the text half of each pair Device.screenTexts returns for the latest dialog's
     * decor view, and throws when no dialog has been shown.
     */
    private fun dialogTexts() = Device.screenTexts(ShadowDialog.getLatestDialog()!!.window!!.decorView).map { it.second }

    @Test
    fun aSharedScreenshotIsSentWithTheRatingAndCommentAndTheSuccessDialogShows() {
        val device = Device()
        val app = RuntimeEnvironment.getApplication()
        // Only the .png ending of the attached name is checked later, so the bytes written are
        // never read back.
        val shot = File(app.cacheDir, "print.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71)) }
        // A screenshot shared inside the app arrives as the "SHARE" broadcast.
        app.sendBroadcast(Intent("SHARE").putExtra("uri", android.net.Uri.fromFile(shot).toString()))
        // The test opens no activity itself; the broadcast alone has to bring up
        // EvaluationActivity.
        val screen = device.run(1000)!!
        assertEquals(EvaluationActivity::class.java, screen.javaClass)
        val attached = screen.findViewById<TextView>(R.id.fileNameText).text.toString()
        assertTrue(attached.endsWith(".png"))

        val send = screen.findViewById<View>(R.id.evaluationBtn)
        assertFalse(send.isEnabled)
        screen.findViewById<SimpleRatingBar>(R.id.ratingBar).rating = 4f
        screen.findViewById<EditText>(R.id.commentInput).append("A tela de reservas travou")
        send.performClick()
        device.run(1000)

        val sent = BackendServer.state.list("appRatings").single()
        assertEquals(4, sent.get("Avaliacao").asInt)
        // With a screenshot attached, the comment goes out as "PrintScreen: ", then a line break,
        // then the typed text.
        assertEquals("PrintScreen: \nA tela de reservas travou", sent.get("Comentario").asString)
        assertEquals(attached, sent.get("Arquivo").asString)
        assertTrue(dialogTexts().contains("Avaliação registrada!"))
    }

    @Test
    fun withoutARatingNothingCanBeSent() {
        val device = Device()
        val screen = device.open(Intent(RuntimeEnvironment.getApplication(), EvaluationActivity::class.java))

        screen.findViewById<View>(R.id.evaluationBtn).performClick()
        device.run(500)
        assertTrue(BackendServer.state.list("appRatings").isEmpty())
    }
}
