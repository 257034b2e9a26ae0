/*
 * Drives one reservation's detail activity and checks what it shows and what it writes back to the
 * backend state. The activity is opened directly by intent, with the reservation code under
 * rentDataKey. open signs in first and waits two seconds for loading. status reads the
 * reservation's status object straight from BackendServer.state, so the cancellation tests assert
 * on the stored result and not only on the screen. Each dialog step clicks a button, runs the
 * device for 1.5 seconds, then takes the latest shown dialog from Robolectric's ShadowDialog.
 */
package com.pridera.rac.view.rentList.details

import android.content.Intent
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import app.resources.ResourceIdsBlockA
import backend.BackendServer
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import android.widget.ImageView

/** One reservation's screen: its details, the QR code and the cancellation with a reason. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RentDetailsActivityTest {
    private val device = Device()

    /**
     * Sign-in comes before the intent is opened, so the screen's load runs as that user. The cast
     * to RentDetailsActivity fails the test if a different screen is handed back.
     */
    private fun open(code: String): RentDetailsActivity {
        val app = RuntimeEnvironment.getApplication()
        Device.signIn("52998224725")
        return device.open(Intent(app, RentDetailsActivity::class.java).putExtra("rentDataKey", code), 2000) as RentDetailsActivity
    }

    /**
     * Finds the first stored reservation whose reserva field equals code. first throws
     * NoSuchElementException when none matches, so a misspelt code fails the test instead of
     * yielding null.
     */
    private fun status(code: String) =
        BackendServer.state.list("reservations").first { it.get("reserva").asString == code }.getAsJsonObject("status")

    @Test
    fun detailsAndQrCodeOfAReservation() {
        val screen = open("MV00010001BR")
        assertEquals("MV00010001BR", screen.findViewById<TextView>(R.id.rentDetailsCode).text.toString())
        assertEquals("Reservado", screen.findViewById<TextView>(R.id.rentDetailsStatus).text.toString())

        screen.findViewById<Button>(R.id.rentDetailsQrButton).performClick()
        device.run(1500)
        // getLatestDialog returns the most recently shown dialog, so it must come after the click
        // and the wait or it would return an earlier dialog or null.
        val qr = ShadowDialog.getLatestDialog()
        assertEquals("MV00010001BR", qr.findViewById<TextView>(ResourceIdsBlockA.textReservationId).text.toString())
        // Only checks that some drawable was set on the QR image, not what it encodes.
        assertNotNull(qr.findViewById<ImageView>(ResourceIdsBlockA.qr_code).drawable)
    }

    @Test
    fun cancellingWithAReasonCancelsItOnTheServer() {
        val screen = open("MV00010001BR")
        screen.findViewById<Button>(R.id.rentDetailsCancelButton).performClick()
        device.run(1500)
        val dialog = ShadowDialog.getLatestDialog()
        val reasons = dialog.findViewById<ListView>(ResourceIdsBlockA.listCancel)
        assertEquals(4, reasons.adapter.count)
        // getChildAt(1) is the second laid-out row. It matches adapter position 1 only while the
        // reasons list is not scrolled.
        reasons.getChildAt(1).findViewById<TextView>(ResourceIdsBlockA.textReason).performClick()
        dialog.findViewById<Button>(ResourceIdsBlockA.btnCancelReservation).performClick()
        device.run(1500)

        // The test counts the cancellation as done when the server-side statusRS becomes 0. The
        // screen must also be finishing, meaning it closed itself afterwards.
        assertEquals(0, status("MV00010001BR").get("statusRS").asInt)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aFinishedReservationIsNotCancelled() {
        val screen = open("MV00010002BR")
        screen.findViewById<Button>(R.id.rentDetailsCancelButton).performClick()
        device.run(1500)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<ListView>(ResourceIdsBlockA.listCancel).getChildAt(0)
            .findViewById<TextView>(ResourceIdsBlockA.textReason).performClick()
        dialog.findViewById<Button>(ResourceIdsBlockA.btnCancelReservation).performClick()
        device.run(1500)

        // The finished reservation keeps statusRS 4 on the server. The newest dialog, now a
        // message rather than the reasons list, must contain the refusal text; screenTexts pairs
        // carry the text second.
        assertEquals(4, status("MV00010002BR").get("statusRS").asInt)
        assertTrue(Device.screenTexts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.second.contains("não pode ser cancelada") })
    }
}
