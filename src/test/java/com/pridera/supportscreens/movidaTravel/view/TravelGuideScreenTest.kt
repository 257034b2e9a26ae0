/*
 * Checks the travel guide's three tabs of places near the device, the tap that opens a place, the
 * empty state and pull to refresh. Location permission is granted before the screen starts, and no
 * fix is simulated. names walks the first fragment's child fragments, one per tab in order, and
 * reads each ReviewAdapter item's name. Tests change BackendServer.state before opening to shape
 * the first load, or after opening to see what a refresh fetches.
 */
package com.pridera.supportscreens.movidaTravel.view

import android.Manifest
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.deepLinkPendingIntent
import app.review.ReviewAdapter
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TravelGuideScreenTest {

    /** The place names of each tab, in the tabs' order. */
    private fun names(screen: AppCompatActivity): List<List<String>> =
        screen.supportFragmentManager.fragments.first().childFragmentManager.fragments.map { page ->
            val places = page.requireView().findViewById<RecyclerView>(R.id.services_list).adapter as ReviewAdapter
            (0 until places.itemCount).map { places.getItem(it).name }
        }

    @Test
    fun threeTabsListThePlacesNearTheDeviceNearestFirstAndATapOpensThePlace() {
        val device = Device()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The deep link's saved intent starts the guide. The cast fails if it is not an
        // AppCompatActivity, which names needs for supportFragmentManager.
        val guide = device.open(shadowOf(app.deepLinkPendingIntent("com.pridera.movidaViagem", null)).savedIntent, 2000)
            as AppCompatActivity

        val tabs = guide.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Hotéis", "Restaurantes", "O que fazer"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Near the default position (east São Paulo), nearest first; the Rio de Janeiro place is too far.
        assertEquals(
            listOf(
                listOf("Pousada Itaquera", "Hotel Tatuapé Plaza"),
                listOf("Churrascaria Leste", "Cantina da Mooca"),
                listOf("Parque do Carmo")
            ),
            names(guide)
        )

        // The first child fragment is the hotels tab. Tapping its first row, Pousada Itaquera,
        // must start an ACTION_VIEW for that place's page.
        val page = guide.supportFragmentManager.fragments.first().childFragmentManager.fragments.first()
        page.requireView().findViewById<RecyclerView>(R.id.services_list).findViewHolderForAdapterPosition(0)!!
            .itemView.performClick()
        val browse = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browse.action)
        // 102 is the location_id of Pousada Itaquera, the same id the refresh test removes.
        assertEquals("http://127.0.0.1:18089/lugares/102", browse.dataString)
    }

    @Test
    fun aTabWithNoPlaceNearSaysSoInsteadOfLoadingOn() {
        val device = Device()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Location 301 is removed before the load; it is the only place the default third tab
        // shows.
        backend.BackendServer.state.list("places").removeIf { it.get("location_id").asInt == 301 }
        val guide = device.open(Intent(app, MovidaTravelActivityV2::class.java), 2000) as AppCompatActivity

        // fragments[2] is the third tab, in the same order names uses. Its flipper must sit on
        // child 0, the state this test expects when no place is near.
        val things = guide.supportFragmentManager.fragments.first().childFragmentManager.fragments[2]
        assertEquals(0, things.requireView().findViewById<android.widget.ViewFlipper>(R.id.viewFlipper).displayedChild)
    }

    @Test
    fun pullToRefreshAsksAgainAndShowsWhatTheServerNowHas() {
        val device = Device()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val guide = device.open(Intent(app, MovidaTravelActivityV2::class.java), 2000) as AppCompatActivity

        // The place is removed only after the first load, so only a refetch can drop it from the
        // hotels tab.
        backend.BackendServer.state.list("places").removeIf { it.get("location_id").asInt == 102 }
        guide.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.refreshLayout).let {
            // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
            // reflection lets the test fire onRefresh directly without a swipe gesture, and
            // getDeclaredField throws if the library has no such field.
            val listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
                .apply { isAccessible = true }.get(it) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
            listener.onRefresh()
        }
        device.run(1500)
        // Only the hotels tab is checked: Pousada Itaquera, id 102, is gone and Hotel Tatuapé
        // Plaza remains.
        assertEquals(listOf("Hotel Tatuapé Plaza"), names(guide)[0])
    }
}
