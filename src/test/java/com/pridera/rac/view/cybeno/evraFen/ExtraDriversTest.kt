/*
 * Drives the extra-driver screens against the in-memory backend and checks what they write back to
 * it. Each check-in test signs a CPF in and opens a check-in screen for reservation MV00020001BR,
 * with either a whole Reserva or just its code. It then taps the confirm button and reads that
 * reservation's condutoresAdicionais entry straight from BackendServer.state to see whether its
 * checkin flag changed. The last test fills the add-drivers form row by row and checks the names
 * stored on MV00010001BR. Every assertion relies on device.run advancing time after a click, so
 * the backend has taken the screen's request first.
 */
package com.pridera.rac.view.cybeno.evraFen

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.booking2.Reserva
import app.resources.ResourceIdsBlockA
import backend.BackendServer
import backend.legacyReservation
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.google.gson.Gson
import com.pridera.rac.view.cybeno.evraFen.evraFenCheckIn.EvraFenActivity
import com.pridera.rac.view.cybeno.evraFen.evraFenCheckIn.EvraFenActivityV2
import com.pridera.rac.view.cybeno.evraFen.insertExtraDrivers.InsertExtraDriversActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** Extra drivers: one finishes check-in on a reservation of another; the main driver adds drivers. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ExtraDriversTest {
    private val device = Device()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Looks up a reservation by code in the backend's current state on every call, so assertions
     * see what the screens wrote. If no reservation matches, first throws and fails the test; it
     * never returns null.
     */
    private fun reservation(code: String) = BackendServer.state.list("reservations").first { it.get("reserva").asString == code }

    /**
     * The extra-driver entry for CPF 52998224725 on MV00020001BR. The tests read its checkin flag
     * after a tap.
     */
    private fun anaAsDriver() = reservation("MV00020001BR").getAsJsonObject("cybeNo").getAsJsonArray("condutoresAdicionais")
        .map { it.asJsonObject }.first { it.get("CPF").asString == "52998224725" }

    @Test
    fun anExtraDriverFinishesCheckInOfTheReservationAsListed() {
        Device.signIn("52998224725")
        // the reservation as the reservations tab hands it on (reserva/buscar's shape)
        val rent = Gson().fromJson(legacyReservation(reservation("MV00020001BR"), BackendServer.state.user("52998224725")), Reserva::class.java)
        // Runs 2000 ms of simulated time so the screen can load the reservation before its texts
        // are checked.
        val screen = device.open(Intent(app, EvraFenActivity::class.java).putExtra("web_checkin_reservation_data_key", rent), 2000)
        assertTrue(Device.screenTexts(screen).any { it.second.contains("Fiat Mobi") })

        // btnPreAuthorization is the confirm button on this screen. The 1500 ms run that follows
        // gives the check-in request time to reach the backend.
        screen.findViewById<View>(ResourceIdsBlockA.btnPreAuthorization).performClick()
        device.run(1500)
        assertTrue(anaAsDriver().get("checkin").asBoolean)
    }

    @Test
    fun anExtraDriverFinishesCheckInByReservationCode() {
        Device.signIn("52998224725")
        val screen = device.open(Intent(app, EvraFenActivityV2::class.java).putExtra("intent_data_key", "MV00020001BR"), 2000)
        // Only the code is passed in, so seeing the pickup city shows the V2 screen loaded the
        // reservation by itself.
        assertEquals("SÃO PAULO", screen.findViewById<TextView>(ResourceIdsBlockA.pickupCity).text.toString())

        screen.findViewById<View>(ResourceIdsBlockA.btnPreAuthorization).performClick()
        device.run(1500)
        assertTrue(anaAsDriver().get("checkin").asBoolean)
    }

    @Test
    fun theMainDriverIsNotAnExtraDriver() {
        // Signs in as the reservation's main driver, who has no entry in its extra-driver list.
        Device.signIn("39053344705")
        val screen = device.open(Intent(app, EvraFenActivityV2::class.java).putExtra("intent_data_key", "MV00020001BR"), 2000)
        screen.findViewById<View>(ResourceIdsBlockA.btnPreAuthorization).performClick()
        device.run(1500)

        // The refusal comes as a dialog, so its texts are read from the latest dialog's decor view
        // rather than from the activity.
        assertTrue(Device.screenTexts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.second.contains("não é condutor adicional") })
        // The refused tap must leave the extra driver's flag false.
        assertFalse(anaAsDriver().get("checkin").asBoolean)
    }

    @Test
    fun theMainDriverAddsTwoDrivers() {
        Device.signIn("52998224725")
        // number asks for two driver forms, one row of evraFenList for each driver.
        val screen = device.open(
            Intent(app, InsertExtraDriversActivity::class.java).putExtra("rentID", "MV00010001BR").putExtra("number", 2), 1500
        )
        val forms = screen.findViewById<RecyclerView>(ResourceIdsBlockA.evraFenList)
        val send = screen.findViewById<View>(ResourceIdsBlockA.btnPreAuthorization)
        // Fills the form row at an adapter position. The row must already be laid out, or the !!
        // fails the test. The 200 ms run lets the form re-check its fields after the edits.
        fun fill(position: Int, cpf: String, name: String, email: String) {
            val row = forms.findViewHolderForAdapterPosition(position)!!.itemView
            row.findViewById<EditText>(ResourceIdsBlockA.edit_cpf).setText(cpf)
            row.findViewById<EditText>(ResourceIdsBlockA.edit_name).setText(name)
            row.findViewById<EditText>(ResourceIdsBlockA.edit_email).setText(email)
            device.run(200)
        }
        fill(0, "39053344705", "Carlos Eduardo Souza", "carlos.souza@exemplo.com.br")
        fill(1, "11144477700", "Juliana Martins", "ju.martins@exemplo.com.br")
        // an invalid CPF keeps the form from being sent
        assertFalse(send.isEnabled)
        // Refills the same row with a CPF that differs only in its last two check digits. The form
        // accepts this one, so the send button turns on.
        fill(1, "11144477735", "Juliana Martins", "ju.martins@exemplo.com.br")
        assertTrue(send.isEnabled)

        send.performClick()
        device.run(1500)
        // Reads the drivers back in stored order, so the list comparison also checks that the rows
        // were sent in form order.
        val drivers = reservation("MV00010001BR").getAsJsonObject("cybeNo").getAsJsonArray("condutoresAdicionais").map { it.asJsonObject }
        assertEquals(listOf("Carlos Eduardo Souza", "Juliana Martins"), drivers.map { it.get("nome").asString })
    }
}
