/*
 * Covers the two ways the reservations tab narrows its lists. The status test opens the options
 * dialog from the home's menu, picks spinner entry 5, saves, and expects a single previous
 * reservation. The date test opens a separate filter activity, sets a range on its calendar and
 * reads the matches from the activity's result intent under list1. It then follows the result back
 * to the home, where the current list shows exactly those matches and the refresh menu item
 * restores the full lists.
 */
package com.pridera.rac.view.rentList.filter

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.booking2.Reserva
import app.resources.ResourceIdsBlockA
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import br.com.jalvonex.movida.view.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import datepicker.ResourceIds
import java.util.Calendar
import navigation.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import velralin.com.baseproject.coreUi.view.custom.dateCalendarView.DateRangeCalendarView

/** The reservations' filters: by status (the home's list) and by dates (the filter screen). */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ReservationFiltersTest {
    private val device = Device()
    private val app = RuntimeEnvironment.getApplication()

    init {
        Device.signIn("52998224725")
    }

    @Test
    fun statusFilterListsOnlyTheCancelledReservations() {
        val home = device.launch()
        home.findViewById<BottomNavigationView>(ViewIds.bottomNavigation).selectedItemId = 1
        device.run(2000)
        shadowOf(home).clickMenuItem(R.id.menu_options)
        device.run(300)
        val dialog = ShadowDialog.getLatestDialog()
        // The selection is applied on a later loop pass, hence the short run before save is
        // tapped.
        dialog.findViewById<Spinner>(R.id.status_spinner).setSelection(5)
        device.run(300)
        dialog.findViewById<Button>(R.id.save_button).performClick()
        device.run(2000)

        val pager = home.findViewById<ViewPager>(R.id.view_pager_reservas)
        // Page 0 must end with no rows and page 1 with one. findViewHolderForAdapterPosition
        // returns null for a row that is not laid out, which the !! turns into a failure.
        assertEquals(0, pager.getChildAt(0).findViewById<RecyclerView>(ResourceIdsBlockA.reservations_list).adapter!!.itemCount)
        val previous = pager.getChildAt(1).findViewById<RecyclerView>(ResourceIdsBlockA.reservations_list)
        assertEquals(1, previous.adapter!!.itemCount)
        assertEquals("MV00010005BR", previous.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(ResourceIdsBlockA.reservationText).text.toString())
    }

    /**
     * Calendar months are zero-based, so month - 1 turns day(2027, 1, 10) into 10 January. Hour,
     * minute and second are zeroed, but milliseconds keep their current value.
     */
    private fun day(year: Int, month: Int, day: Int) = Calendar.getInstance().apply { set(year, month - 1, day, 0, 0, 0) }

    @Test
    fun dateFilterFindsTheReservationsPickedUpInThePeriod() {
        val home = device.open(Intent(app, MainActivity::class.java).putExtra("keyDeeplinkInHome", 1), 3000)
        shadowOf(home).clickMenuItem(R.id.actionFilter)
        // run must hand back the newly opened filter activity; the !! and the type check fail if
        // nothing new opened.
        val filter = device.run(1500)!!
        assertTrue(filter is MyReservationsFilterActivity)

        val period = filter.findViewById<TextView>(ResourceIdsBlockA.withdrawal_date)
        period.performClick()
        device.run(300)
        val picker = ShadowDialog.getLatestDialog()
        // Sets the range 10 January to 5 February 2027 directly on the calendar view instead of
        // tapping days.
        picker.findViewById<DateRangeCalendarView>(ResourceIds.dateRangeCalendar).setSelectedDateRange(day(2027, 1, 10), day(2027, 2, 5))
        picker.findViewById<Button>(ResourceIds.btnSelect).performClick()
        device.run(2000)

        // The field shows each end as day/month, so 10 January becomes 10/01 and 5 February
        // becomes 05/02.
        assertEquals("10/01 - 05/02", period.text.toString())
        val result = shadowOf(filter).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(filter).resultCode)
        @Suppress("UNCHECKED_CAST")
        val found = result.getSerializableExtra("list1") as ArrayList<Reserva>
        // Of the four current reservations, these three must come back in this order; MV00010004BR
        // is left out.
        assertEquals(listOf("MV00010001BR", "MV00010003BR", "MV00020001BR"), found.map { it.reservationCode })
        assertTrue(filter.isFinishing)

        // back on the tab: what the filter found, none of it previous; refresh lists them all again
        assertEquals(home, device.run(2000))
        val pager = home.findViewById<ViewPager>(R.id.viewPagerReservas)
        // Page 1's flipper must show child 0 here and child 1 after the refresh below, which pins
        // the previous page's switch between the filtered and the refreshed state.
        assertEquals(0, pager.getChildAt(1).findViewById<ViewFlipper>(ResourceIdsBlockA.Y1).displayedChild)
        val current = pager.getChildAt(0).findViewById<RecyclerView>(ResourceIdsBlockA.g6)
        // Compares the current list against the filter's result row by row, so count and order
        // must both match. Every row must be laid out, or the !! fails.
        assertEquals(found.map { it.reservationCode }, (0 until current.adapter!!.itemCount).map {
            current.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(ResourceIdsBlockA.reservationCodeText).text.toString()
        })
        shadowOf(home).clickMenuItem(R.id.actionRefresh)
        device.run(2000)
        // After refresh the current page again holds all four current reservations, the same four
        // the unfiltered tab lists.
        assertEquals(4, current.adapter!!.itemCount)
        assertEquals(1, pager.getChildAt(1).findViewById<ViewFlipper>(ResourceIdsBlockA.Y1).displayedChild)
    }
}
