/*
 * Checks that the home's reservations tab splits the signed-in user's reservations across two
 * pager pages. The test signs in, launches the home, selects bottom-navigation item 1 and waits
 * two seconds. It then reads the reservation code of every row on page 0 and on page 1 through
 * codes.
 */
package com.pridera.rac.view.rentList

import androidx.viewpager.widget.ViewPager
import app.resources.ResourceIdsBlockA
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import br.com.jalvonex.movida.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import navigation.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** The launcher home's "Reservas" tab (RentDetailsFragmentV3): current and previous reservations. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RentListV3Test {
    private val device = Device()

    /** The reservation codes that the tab's page lists. */
    private fun codes(pager: ViewPager, page: Int) =
        device.rowTexts(pager.getChildAt(page).findViewById(ResourceIdsBlockA.reservations_list), ResourceIdsBlockA.reservationText)

    @Test
    fun reservasTabListsCurrentAndPreviousReservations() {
        Device.signIn("52998224725")
        val home = device.launch()
        home.findViewById<BottomNavigationView>(ViewIds.bottomNavigation).selectedItemId = 1
        // The two-second run gives the tab time to fetch and bind both lists before the pager is
        // looked up.
        device.run(2000)

        val pager = home.findViewById<ViewPager>(R.id.view_pager_reservas)
        // listOf equality fails on any extra, missing or reordered row. Page 0 must hold exactly
        // these four codes in this order, and page 1 the other two.
        assertEquals(listOf("MV00010001BR", "MV00010003BR", "MV00010004BR", "MV00020001BR"), codes(pager, 0))
        assertEquals(listOf("MV00010002BR", "MV00010005BR"), codes(pager, 1))
    }
}
