/*
 * Exercises the rent wizard's other ways in: editing an existing reservation, a promotion ticket
 * that opens the store picker, a scanned store code, and groups-first mode, which prices the
 * nearby stores. Each test signs in and, where stores are ranked by distance, places the device
 * first. It opens RentActivityV3 with the extras the app's own launchers pass, walks the steps
 * with the shared helpers, and checks totals or the backend's stored reservation. The helpers must
 * run in wizard order: dates before the car list, and the car list before toSummary.
 */
package com.pridera.rac.view.rentFlowV3

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.rent.nav.startRentByTicket
import app.rental.request.RentPriceRequest
import backend.BackendServer
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import resources.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The wizard's other ways in: editing a reservation, and groups first with the nearby stores. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RentModesTest {
    private val device = Device()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Formats the date that many days from now. The 10:00 is literal text in the pattern, not the
     * clock's hour, so every value ends at 10:00.
     */
    private fun daysAhead(days: Int) = SimpleDateFormat("dd/MM/yyyy 10:00", Locale.ROOT)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }.time)

    @Test
    fun editingAReservationChangesItsGroupAndDates() {
        Device.signIn("52998224725")
        onPaulista()
        // Takes the first stored reservation to edit; it is matched again later by its reserva
        // code.
        val reservation = BackendServer.state.list("reservations").first()
        // The request starts 20 to 22 days ahead at Paulista. The steps below move it to two days
        // from 10 days ahead at Congonhas, which the final asserts check.
        val request = RentPriceRequest(
            reservationId = reservation.get("reserva").asString,
            pickupDate = daysAhead(20), returnDate = daysAhead(22),
            pickupLocation = "SPPAU", returnLocation = "SPPAU", pickupLocationName = "São Paulo - Paulista", returnLocationName = "São Paulo - Paulista"
        )
        // As the reservation's screen opens it (startRentEditActivity).
        val rent = device.open(
            Intent(app, RentActivityV3::class.java).putExtra("rentDataKey", request).putExtra("rentEditDataKey", true), 2000
        )
        // Continuar Edição shows the edit flag was taken, and 10:00 is the hour from the request's
        // dates.
        assertTrue(texts(device).containsAll(listOf("Continuar Edição", "São Paulo - Paulista", "10:00")))
        // On the period step, a tap on the pickup store opens the store picker, one on the dates the date dialog.
        tap(Device.viewWithText(rent.window.decorView, "São Paulo - Paulista")!!)
        device.run(2000)
        // Picking Congonhas here sets the pickup store; the return store is handled next.
        choose(device, "Aeroporto de Congonhas")
        // The return store's clear button, drawn beside it, clears it: its hint shows in its place and
        // the cars can't be asked for; a tap on the hint opens the picker again.
        rent.findViewById<View>(R.id.btnCleanSetStore).also { assertTrue(Device.drawn(it)) }.performClick()
        device.run(100)
        assertFalse(Device.drawn(rent.findViewById(R.id.txtSetStoreName)))
        assertFalse(rent.findViewById<View>(R.id.btnCallCarsList).isEnabled)
        tap(Device.viewWithText(rent.window.decorView, "Escolha a loja de devolução")!!)
        device.run(2000)
        choose(device, "São Paulo - Paulista")
        // Paulista is shown again as the return store.
        assertNotNull(Device.viewWithText(rent.window.decorView, "São Paulo - Paulista"))
        // The same-store switch hides the return section while on (the car goes back to Congonhas).
        val sameStore = Device.viewWithText(rent.window.decorView, "Devolver na mesma loja")!!
        // Clicks the switch three times from off: on hides the return picker, off shows it, on
        // hides it again. Ending on makes the return store the pickup one, Congonhas, as both CGH
        // asserts expect.
        for (on in listOf(true, false, true)) {
            sameStore.performClick()
            device.run(100)
            assertEquals(!on, Device.drawn(rent.findViewById(R.id.btnSelectSetStore)))
        }
        // Tapping the hour label opens the date dialog, which pickDates needs to be the latest
        // dialog.
        tap(Device.viewWithText(rent.window.decorView, "10:00")!!)
        device.run(500)
        // Picks two days from 10 days ahead, replacing the request's dates.
        pickDates(device, 2)

        click(rent, R.id.btnCallCarsList, device)
        toSummary(rent, device)
        // Paying at the store changes the reservation.
        toPaymentSheet(rent, device)
        // Paying at the store sends the edit, and the 3000 ms run lets the change reach the
        // backend.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPaymentStore).performClick()
        device.run(3000)

        // Matched by the same reserva code, so the checks read the edited entry.
        val changed = BackendServer.state.list("reservations").first { it.get("reserva") == reservation.get("reserva") }
        assertEquals("Grupo B - Compacto", changed.getAsJsonObject("grupo").get("descricao").asString)
        assertEquals("CGH", changed.getAsJsonObject("pedido").get("local_retirada").asString)
        assertEquals("CGH", changed.getAsJsonObject("pedido").get("local_devolucao").asString)
        // data_retirada equals daysAhead(10): the start day from pickDates with the 10:00 hour.
        assertEquals(daysAhead(10), changed.getAsJsonObject("pedido").get("data_retirada").asString)
        assertEquals(2, changed.getAsJsonObject("periodos").get("numeroDiarias").asInt)
    }

    /** The device stands on Avenida Paulista, with location allowed. */
    private fun onPaulista() {
        // Grants location, enables GPS and then feeds one fix, stamped with the current time so it
        // counts as the latest position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // These coordinates are about 35 m from the Paulista store at -23.5614, -46.6559,
            // which the groups-first test expects to be shown as 0,03 km.
            latitude = -23.5617; longitude = -46.6560; time = System.currentTimeMillis()
        })
    }

    @Test
    fun aPromotionsTicketOpensTheStorePickerAndCountsAsTheCoupon() {
        Device.signIn("52998224725")
        onPaulista()
        // Launches the wizard with ticket FDS20, which opens the store picker; that is why choose
        // comes next.
        app.startRentByTicket("FDS20")
        device.run(2000)
        choose(device, "São Paulo - Paulista")
        val rent = device.top() as RentActivityV3
        pickDates(device)
        click(rent, R.id.btnCallCarsList, device)
        toSummary(rent, device)

        // The banner's coupon: 20% off the daily rate, 3 x R$ 95,92 and the basic protection, plus the 12% fee.
        assertEquals("FDS20", rent.findViewById<EditText>(R.id.ticketInput).text.toString())
        // Trace: 20% off 119,90 is 95,92, and 3 x 95,92 = 287,76. Adding the 89,70 protection
        // gives 377,46, and times 1.12 that is 422,7552, shown as 422,76.
        assertEquals("422,76", total(rent))
        // Applying it again, the coupon is accepted and kept.
        click(rent, R.id.ticketApply, device)
        // The total does not change, so applying the coupon again does not stack the discount.
        assertEquals("422,76", total(rent))
    }

    @Test
    fun aScannedStoreCodeSkipsTheGroupChoice() {
        Device.signIn("52998224725")
        // Only the store is known, as with a scanned store code: no group and no dates.
        val scanned = RentPriceRequest(
            pickupLocation = "SPPAU", returnLocation = "SPPAU", pickupLocationName = "São Paulo - Paulista", returnLocationName = "São Paulo - Paulista"
        )
        // As startRentWithQr opens it.
        val rent = device.open(
            Intent(app, RentActivityV3::class.java).putExtra("rentDataKey", scanned).putExtra("rentQRDataKey", true), 2000
        )
        pickDates(device)
        click(rent, R.id.btnCallCarsList, device)
        // The first group free at the store is taken, with its defaults: the wizard goes on to the summary.
        assertTrue(texts(device).containsAll(listOf("Resumo da reserva", "Grupo B - Compacto", "3x R$ 119,90")))
        // With no discount, 3 x 119,90 + 3 x 29,90 = 449,40, and times 1.12 that is 503,328, shown
        // as 503,33.
        assertEquals("503,33", total(rent))
    }

    @Test
    fun groupsFirstFindTheGroupAtTheNearbyStores() {
        Device.signIn("52998224725")
        onPaulista()
        // rentInvertedDataKey turns on groups-first mode. The longer wait lets the groups load
        // before any store is chosen.
        val rent = device.open(Intent(app, RentActivityV3::class.java).putExtra("rentInvertedDataKey", true), 3000)
        assertTrue(texts(device).containsAll(listOf("Grupos", "Grupo B - Compacto", "Grupo C - Econômico")))

        // A group's details toggle opens its details.
        val group = rent.findViewById<RecyclerView>(R.id.carCategoriesList).findViewHolderForAdapterPosition(0)!!.itemView
        group.findViewById<View>(R.id.detailsButton).also { assertTrue(Device.drawn(it)) }.performClick()
        device.run(100)
        assertTrue(Device.drawn(group.findViewById(R.id.absText)))
        group.findViewById<View>(R.id.selectButton).performClick()
        device.run(500)
        pickDates(device)
        // Each nearby store is priced for the group and dates: first the nearest store with the group
        // free at the lowest total, with its distance from the user and its daily rate.
        val priced = listOf("Lojas Próximas", "São Paulo - Paulista", "0,03 km", "R$ 119,90/dia")
        // Polls until all the priced texts show, at most 30 rounds of 500 ms, or 15 s of simulated
        // time. The assert after it gives the texts as its message if they never appear.
        repeat(30) { if (!texts(device).containsAll(priced)) device.run(500) }
        assertTrue(texts(device).toString(), texts(device).containsAll(priced))
        // Then the others, cheapest first (the 12% fee stores before the airports), nearest first at one price.
        val shown = device.rowTexts(rent.findViewById(R.id.storeNearbyRentList), R.id.storeName)
        assertEquals(
            listOf(
                "São Paulo - Paulista", "Botafogo", "Rodoviária de Belo Horizonte", "Aeroporto de Congonhas", "Aeroporto de Guarulhos",
                "Aeroporto de Viracopos", "Aeroporto do Galeão", "Aeroporto Santos Dumont", "Aeroporto de Confins", "Aeroporto de Brasília"
            ), shown
        )
    }
}
