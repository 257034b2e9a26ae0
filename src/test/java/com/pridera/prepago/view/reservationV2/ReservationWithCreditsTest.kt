/*
 * Reserves a car paid with prepaid credits. Each flow first signs a user in with location granted
 * at a fixed point. It then opens the package list, takes "Usar meu plano", chooses the Paulista
 * store and sets a period in the date dialog. After that it checks the plan and the summary,
 * submits, and reads what the backend stored. Other cases are a period longer than the credits,
 * and a store with every car taken, where the nearby-store search picks Congonhas. Backend lists
 * in BackendServer.state are edited directly before a flow starts.
 */
package com.pridera.prepago.view.reservationV2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.prepago.ui.packagesIntent
import backend.BackendServer
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.google.gson.Gson
import com.pridera.rac.view.rentFlowV3.choose
import com.pridera.rac.view.rentFlowV3.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import velralin.com.baseproject.coreUi.view.custom.dateCalendarView.DateRangeCalendarView
import java.util.Calendar

/** Reserving with prepaid credits: stores and period, plan and group, then the reservation. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ReservationWithCreditsTest {

    /**
     * A getter, so the application is looked up at each use rather than when the test object is
     * built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Ana, signed in, on Avenida Paulista with location allowed. */
    private fun anaOnPaulista() {
        Device.signIn("52998224725")
        // Both location permissions are granted, and a fix stamped with the current time is
        // simulated so the app's location lookups find this point.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -23.5617
            longitude = -46.6560
            time = System.currentTimeMillis()
        })
    }

    /**
     * Depth-first search that checks the root before its children, in child order. It returns the
     * first view of the type, or null when none matches.
     */
    private fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * A calendar the given number of days from now; day(2), for example, is the day after
     * tomorrow.
     */
    private fun day(offset: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }

    /** From the package list: "Usar meu plano", the Paulista store, then the period in the date dialog. */
    private fun pickPaulistaFor(device: Device, from: Int, to: Int): Activity {
        val packages = device.open(app.packagesIntent(), 3000)
        packages.findViewById<View>(R.id.defaultPackageToolbarBtnUseMyPlan).performClick()
        device.run(3000)
        choose(device, "São Paulo - Paulista")
        // The reservation screen is taken as the top activity before the period is picked. The
        // date dialog that follows is a dialog, not an activity.
        val reservation = device.top()
        pickPeriod(device, from, to)
        return reservation
    }

    /** Picks the days from offset from to offset to in the date dialog. */
    private fun pickPeriod(device: Device, from: Int, to: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        // The range is set straight on the calendar view inside the dialog, then its select button
        // is tapped. The !! fails the test if the dialog holds no such view.
        find(dialog.window!!.decorView, DateRangeCalendarView::class.java)!!.setSelectedDateRange(day(from), day(to))
        dialog.window!!.decorView.findViewById<View>(R.id.btnSelect).performClick()
        device.run(1000)
    }

    @Test
    fun reservingWithCreditsSpendsThemAndOpensTheReservation() {
        val device = Device()
        anaOnPaulista()
        // Days 2 through 5 give three dailies, shown later as "3 Diárias".
        val reservation = pickPaulistaFor(device, 2, 5)
        assertTrue(reservation is ReservationActivityV2)

        reservation.findViewById<View>(R.id.bsMyPlanBtnVerify).performClick()
        device.run(3000)
        assertEquals("Pacote Econômico", (reservation.findViewById<TextView>(R.id.subtitlePlan)).text.toString())
        reservation.findViewById<View>(R.id.btnSelectPlan).performClick()
        device.run(1000)
        assertEquals("3 Diárias", reservation.findViewById<TextView>(R.id.summaryBrand).text.toString())
        reservation.findViewById<View>(R.id.submitButton).performClick()
        val details = device.run(3000)!!

        val made = BackendServer.state.list("reservations").last()
        assertEquals("52998224725", made.get("cpf").asString)
        // 7 credits before, 3 spent on the three dailies, 4 left.
        assertEquals(4, BackendServer.state.list("walletCredits").filter { it.get("PessoaID").asString == "100231" }.sumOf { it.get("Saldo").asInt })
        assertTrue(reservation.isFinishing)
        // After submitting, the reservation screen finishes and the details screen gets the new
        // reservation's code as its extra.
        assertEquals(made.get("reserva").asString, details.intent.getStringExtra("reservation_details_key_by_id"))
    }

    @Test
    fun aPeriodOverTheCreditsIsRefused() {
        val device = Device()
        anaOnPaulista()
        val reservations = BackendServer.state.list("reservations").size
        // Days 2 to 12 are 10 dailies, more than the 7 credits. A dialog refuses the period and
        // the reservation count stays the same.
        val reservation = pickPaulistaFor(device, 2, 12)

        val texts = Device.screenTexts(ShadowDialog.getLatestDialog().window!!.decorView).map { it.second }
        assertTrue(texts.any { it.startsWith("O período selecionado ultrapassa o número de 7") })
        assertEquals(reservations, BackendServer.state.list("reservations").size)

        // Back on the period, a tap on the dates opens the date dialog: a shorter period finds the plan.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        tap(reservation.findViewById(R.id.txtTakeDate))
        device.run(500)
        pickPeriod(device, 2, 5)
        reservation.findViewById<View>(R.id.bsMyPlanBtnVerify).performClick()
        device.run(3000)
        assertEquals("Pacote Econômico", reservation.findViewById<TextView>(R.id.subtitlePlan).text.toString())
    }

    /** Open reservations that take every car of the Paulista store from tomorrow for ten days. */
    private fun paulistaFull() {
        // The dates use "dd/MM/yyyy HH:mm" in the root locale. For each group, as many open
        // reservations as its "frota" count are added at "SPPAU", from day 1 to day 11. That range
        // covers the 2–5 period picked later. The group code plus the index keeps each "reserva"
        // code distinct.
        val format = java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", java.util.Locale.ROOT)
        BackendServer.state.list("groups").forEach { group ->
            repeat(group.get("frota").asInt) { n ->
                BackendServer.state.list("reservations").add(Gson().fromJson("""{"reserva": "MVFULL${group.get("ACRIS").asString}$n",
                    "status": {"aberto": true}, "pedido": {"codigo_veiculo": "${group.get("ACRIS").asString}", "local_retirada": "SPPAU",
                    "data_retirada": "${format.format(day(1).time)}", "data_devolucao": "${format.format(day(11).time)}"}}""",
                    com.google.gson.JsonObject::class.java))
            }
        }
    }

    @Test
    fun withNoCarAtTheStoreANearbyStoreIsChosen() = reserveAtTheNearestStore(Device())

    /** Four other stores: fewer than the five whose plans are looked up. */
    @Test
    fun withFewStoresANearbyStoreIsStillChosen() {
        val device = Device()
        // Only five stores are left: "SPPAU" and four others.
        BackendServer.state.list("stores").removeIf { it.get("IATA").asString !in setOf("GRU", "CGH", "SPPAU", "VCP", "GIG") }
        reserveAtTheNearestStore(device)
    }

    private fun reserveAtTheNearestStore(device: Device) {
        anaOnPaulista()
        paulistaFull()
        val reservation = pickPaulistaFor(device, 2, 5)

        reservation.findViewById<View>(R.id.bsMyPlanBtnVerify).performClick()
        device.run(3000)
        // With no car free at the store, the plan check opens a dialog. Its nearby-store button
        // starts a search that gets a longer run of the clock.
        Device.viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "Buscar em lojas próximas")!!.performClick()
        device.run(5000)
        val nearest = Device.viewWithText(reservation.window.decorView, "Aeroporto de Congonhas")!!
        (nearest.parent as View).let { row -> generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() } }.performClick()
        device.run(3000)
        reservation.findViewById<View>(R.id.btnSelectPlan).performClick()
        device.run(1000)
        reservation.findViewById<View>(R.id.submitButton).performClick()
        device.run(3000)

        val made = BackendServer.state.list("reservations").last()
        // The reservation made last is picked up at "CGH", the nearby store chosen, not at
        // "SPPAU".
        assertEquals("CGH", made.getAsJsonObject("pedido").get("local_retirada").asString)
    }
}
