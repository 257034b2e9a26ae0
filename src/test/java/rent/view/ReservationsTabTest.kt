/*
 * Checks the home's reservations tab against the reservations BackendServer holds for a signed-in
 * user. openTab signs in, opens MainActivity on tab 1 and answers the ViewPager; codes reads one
 * page's list through Device.rowTexts, which scrolls to each row so every row is bound. Other
 * tests change a reservation's status on the server and send the reload broadcast, or open the
 * home with the "CybeNo" service extra, at start or as a new intent, then send the capture-done
 * broadcast and expect the check-in screen for that reservation.
 */
package rent.view

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import app.resources.ResourceIdsBlockA
import app.resources.ViewIds
import backend.BackendServer
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import br.com.jalvonex.movida.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.booking2.Reserva
import com.pridera.rac.view.cybeno.CybeNoActivityV2
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/** The home's "Reservas" tab: the user's current and previous reservations. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ReservationsTabTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own Device, whose init
     * resets BackendServer's data before anything opens.
     */
    private val device = Device()

    private fun openTab(): View {
        val app = RuntimeEnvironment.getApplication()
        // The session is registered before the home opens, because the app starts lazily on its
        // first use.
        Device.signIn("52998224725")
        // Runs 3000 ms of device time after the open, instead of the default 1000, so the tab's
        // lists can load before the pager is read.
        val home = device.open(Intent(app, MainActivity::class.java).putExtra("keyDeeplinkInHome", 1), 3000)
        return home.findViewById(ViewIds.viewPagerReservas)
    }

    /** The codes of the reservations a tab lists, each row bound as it scrolls into view. */
    private fun codes(pager: View, page: Int) =
        device.rowTexts((pager as ViewPager).getChildAt(page).findViewById(ResourceIdsBlockA.g6), ResourceIdsBlockA.reservationCodeText)

    @Test
    fun currentAndPreviousReservationsFillTheirTabs() {
        val pager = openTab()
        // Page 0 holds the current reservations and page 1 the previous ones, each in the order
        // asserted.
        assertEquals(listOf("MV00010001BR", "MV00010003BR", "MV00010004BR", "MV00020001BR"), codes(pager, 0))
        assertEquals(listOf("MV00010002BR", "MV00010005BR"), codes(pager, 1))
    }

    @Test
    fun theReloadBroadcastShowsWhatChangedOnTheServer() {
        val pager = openTab()
        // The change is made only to the server's data: the rows on screen stay as they are until
        // the tab reloads.
        BackendServer.state.list("reservations").first { it.get("reserva").asString == "MV00010003BR" }
            .getAsJsonObject("status").addProperty("statusRS", 0)
        // After the broadcast and 2000 ms, MV00010003BR must be gone from page 0, with the other
        // three codes in their order.
        ReservationsFragment.sendReloadBroadcast(pager.context as android.app.Activity)
        device.run(2000)

        assertEquals(listOf("MV00010001BR", "MV00010004BR", "MV00020001BR"), codes(pager, 0))
    }

    @Test
    fun theCybeNoServiceOpensCheckInOfItsReservationOnceCaptureIsDone() {
        val app = RuntimeEnvironment.getApplication()
        Device.signIn("52998224725")
        // Here the service and ReservaID extras arrive with the start intent; the next test sends
        // them to a home that is already open.
        val home = device.open(Intent(app, MainActivity::class.java).putExtra("service", "CybeNo").putExtra("ReservaID", "MV00010001BR"), 3000)
        // what the selfie capture sends when it is done
        LocalBroadcastManager.getInstance(home).sendBroadcast(Intent("key_event_action_cybeno").putExtra("key_event_action_cybeno_key", 0))
        // run follows the activity started once the capture-done broadcast is handled, and answers
        // it as the top activity.
        val checkIn = device.run(2000)

        assertTrue(checkIn is CybeNoActivityV2)
        // The check-in screen receives the reservation as a serializable Reserva extra, and its
        // code must match the ReservaID extra.
        assertEquals("MV00010001BR", (checkIn!!.intent.getSerializableExtra("web_checkin_reservation_data_key") as Reserva).reservationCode)
    }

    @Test
    fun theCybeNoServiceReachingTheOpenHomeOpensCheckInOfItsReservation() {
        val app = RuntimeEnvironment.getApplication()
        Device.signIn("52998224725")
        device.open(Intent(app, MainActivity::class.java), 3000)
        // deliver hands the intent to the open home without starting a new activity, so the home
        // must read service and ReservaID from a new intent, not only from its start intent.
        val home = device.deliver(Intent(app, MainActivity::class.java).putExtra("service", "CybeNo").putExtra("ReservaID", "MV00010001BR"), 3000)
        LocalBroadcastManager.getInstance(home).sendBroadcast(Intent("key_event_action_cybeno").putExtra("key_event_action_cybeno_key", 0))
        val checkIn = device.run(2000)

        assertTrue(checkIn is CybeNoActivityV2)
        assertEquals("MV00010001BR", (checkIn!!.intent.getSerializableExtra("web_checkin_reservation_data_key") as Reserva).reservationCode)
    }
}
