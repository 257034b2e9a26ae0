package com.pridera.rac.view.rentList

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.coreUi.repository.registerSession

/** The launcher home's "Reservas" tab (RentDetailsFragmentV3): current and previous reservations. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RentListV3Test {
    private val device = Device()

    /** The reservation codes that the tab's page lists. */
    private fun codes(pager: ViewPager, page: Int): List<String> {
        val list = pager.getChildAt(page).findViewById<RecyclerView>(ResourceIdsBlockA.reservations_list)
        return (0 until list.adapter!!.itemCount).map { position ->
            list.scrollToPosition(position)
            device.run(50)
            list.findViewHolderForAdapterPosition(position)!!.itemView
                .findViewById<TextView>(ResourceIdsBlockA.reservationText).text.toString()
        }
    }

    @Test
    fun reservasTabListsCurrentAndPreviousReservations() {
        registerSession(RuntimeEnvironment.getApplication(), Usuario().apply { id = "100231"; cpf = "52998224725"; token = "tk-ana-7f3c9a" })
        val home = device.launch()
        home.findViewById<BottomNavigationView>(ViewIds.bottomNavigation).selectedItemId = 1
        device.run(2000)

        val pager = home.findViewById<ViewPager>(R.id.view_pager_reservas)
        assertEquals(listOf("MV00010001BR", "MV00010003BR", "MV00010004BR", "MV00020001BR"), codes(pager, 0))
        assertEquals(listOf("MV00010002BR", "MV00010005BR"), codes(pager, 1))
    }
}
