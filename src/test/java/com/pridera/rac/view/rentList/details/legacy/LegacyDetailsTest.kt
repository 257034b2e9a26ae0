/*
 * Checks which detail activity the app picks for each kind of reservation and what that screen
 * shows. details opens the home straight on the reservations tab through the keyDeeplinkInHome
 * extra. It then scrolls the given pager page's list to the row and clicks that row's more-details
 * button. The activity run hands back afterwards is the screen under test, and its class tells
 * which detail screen was chosen. The last test reaches a reservation through callRentDetailsByID
 * instead of the list.
 */
package com.pridera.rac.view.rentList.details.legacy

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.resources.ResourceIdsBlockA
import app.resources.ViewIds
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import br.com.jalvonex.movida.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import velralin.com.baseproject.application.callRentDetailsByID

/** The reservation detail screens that the reservations tab and the app's broadcasts open. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LegacyDetailsTest {
    private val device = Device()
    /**
     * JUnit builds a fresh instance per test method, so both this field and the sign-in in init
     * run once per test, before any screen opens.
     */
    private val app = RuntimeEnvironment.getApplication()

    init {
        Device.signIn("52998224725")
    }

    /** Opens the details of the tab's row at position of page, as "more details" does. */
    private fun details(page: Int, position: Int): Activity {
        val home = device.open(Intent(app, MainActivity::class.java).putExtra("keyDeeplinkInHome", 1), 3000)
        // The list is searched inside the page's own child view, so page 0 and page 1 each find
        // their own list.
        val list = home.findViewById<ViewPager>(ViewIds.viewPagerReservas).getChildAt(page).findViewById<RecyclerView>(ResourceIdsBlockA.g6)
        list.scrollToPosition(position)
        // scrollToPosition only requests the move. This short run lets layout happen, so
        // findViewHolderForAdapterPosition finds a bound holder instead of null.
        device.run(100)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(ResourceIdsBlockA.btnMoreDetails).performClick()
        // The !! fails the test when no activity is handed back after the click.
        return device.run(2000)!!
    }

    /**
     * Reads a TextView's text on any activity. A missing id makes findViewById return null and the
     * call throw, failing the test.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun monthlyFlexShowsItsChargesAndQrCode() {
        // Row 1 of page 0 is the second current reservation, MV00010003BR, which must open the
        // monthly-flex screen.
        val screen = details(0, 1)
        assertTrue(screen is ReservationDetailMensalFlexActivity)
        assertEquals("MV00010003BR", screen.text(R.id.tvReservationCode))
        // isShown requires the view and every ancestor to be visible, so a hidden or gone charges
        // block fails here.
        assertTrue(screen.findViewById<View>(R.id.tvCharges).isShown)
        assertTrue(screen.text(R.id.tvCharges).contains("900.00"))

        screen.findViewById<View>(R.id.btnQrCode).performClick()
        device.run(1500)
        val qr = ShadowDialog.getLatestDialog()
        assertEquals("MV00010003BR", qr.findViewById<TextView>(ResourceIdsBlockA.textReservationId).text.toString())
    }

    @Test
    fun annualShowsItsPlan() {
        val screen = details(0, 2)
        assertTrue(screen is ReservationDetailAnualActivity)
        assertEquals("MV00010004BR", screen.text(R.id.tvReservationCode))
        assertTrue(screen.findViewById<View>(R.id.tvFranchise).isShown)
    }

    @Test
    fun aCurrentReservationShowsItsDailyRates() {
        // Row 0 of page 0, MV00010001BR, must open the finish screen. The check only needs the
        // daily-rates text to contain the digit 3.
        val screen = details(0, 0)
        assertTrue(screen is ReservationDetailFinishActivity)
        assertTrue(screen.text(R.id.tvDailyRates).contains("3"))
    }

    @Test
    fun aFinishedReservationShowsHowItWasPaid() {
        // Row 0 of page 1 is the first previous reservation, MV00010002BR.
        val screen = details(1, 0)
        assertTrue(screen is ReservationDetailActivity)
        assertEquals("MV00010002BR", screen.text(R.id.tvReservationCode))
        assertEquals("Cartão de crédito", screen.text(R.id.tvPayment))
    }

    @Test
    fun theDetailsBroadcastOpensTheSummaryOfTheReservation() {
        device.open(Intent(app, MainActivity::class.java), 1500)
        // The code, an e-mail and a phone are passed to callRentDetailsByID. The summary screen
        // that follows must echo the code and show that e-mail among its contacts.
        app.callRentDetailsByID("MV00010001BR", "ana.ferreira@exemplo.com.br", "11987654321")
        val screen = device.run(2000)!!
        assertTrue(screen is ReservationDetailResumeActivity)
        assertEquals("MV00010001BR", screen.text(R.id.tvConfirmation))
        assertEquals("Aeroporto de Congonhas", screen.text(R.id.tvSummaryPickup))
        assertTrue(screen.text(R.id.tvContacts).contains("ana.ferreira@exemplo.com.br"))
    }
}
