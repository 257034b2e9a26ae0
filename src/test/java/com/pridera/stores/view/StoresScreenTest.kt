/*
 * Exercises the stores tab, the store detail panel and the store pickers against the backend
 * state. onPaulista grants location permissions and feeds a GPS fix to Robolectric's
 * LocationManager shadow; it runs before the home or picker starts, so their first location lookup
 * can see it. texts collects every on-screen text whose view id name equals the given name,
 * letting tests assert on rows without touching adapters. Tests change BackendServer.state before
 * the screen loads, except the cache test, which loads once and then empties the backend.
 */
package com.pridera.stores.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.store.model.StoreSimpleItem
import app.stores.openRentByStoreId
import app.stores.openUsedCarsRent
import backend.BackendServer
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pridera.rac.view.rentFlowV3.choose
import navigation.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The stores tab of the home, the store details and the store picker. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StoresScreenTest {

    /** The device stands on Avenida Paulista, with location allowed. */
    private fun onPaulista() {
        val app = RuntimeEnvironment.getApplication()
        // Both fine and coarse permissions are granted, so a permission check passes whichever one
        // the app asks for.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The GPS provider is enabled before the fix is simulated, so the fix arrives through an
        // active provider.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -23.5617
            longitude = -46.6560
            time = System.currentTimeMillis()
        })
    }

    private fun texts(activity: Activity, id: String) =
        Device.screenTexts(activity).filter { it.first == id }.map { it.second }

    private fun openStoresTab(device: Device): Activity {
        onPaulista()
        val home = device.launch()
        // performIdentifierAction(2, 0) triggers menu item 2 as if tapped, which is how this test
        // switches to the stores tab.
        home.findViewById<BottomNavigationView>(ViewIds.bottomNavigation).menu.performIdentifierAction(2, 0)
        device.run(2000)
        return home
    }

    @Test
    fun storesTabShowsTheNearestStoreFirstAndFindsStoresByName() {
        val device = Device()
        val home = openStoresTab(device)
        assertEquals("São Paulo - Paulista", texts(home, "storeListName").first())
        // The nearest store must come first, with its distance written using a comma decimal.
        assertEquals("0,03 km", texts(home, "textDistance").first())

        // Switches to the grouped list. The first group must be the nearby one and start with the
        // three nearest stores in order.
        home.findViewById<View>(R.id.menuShowStoreView).performClick()
        device.run(500)
        val names = texts(home, "textStoreName")
        assertEquals("Lojas próximas", texts(home, "textGroupTitle").first())
        assertEquals(listOf("São Paulo - Paulista", "Aeroporto de Congonhas", "Aeroporto de Guarulhos"), names.take(3))

        (home.findViewById<ViewGroup>(R.id.toolbar).let { bar -> (0 until bar.childCount).map(bar::getChildAt) }
            .first { it is EditText } as EditText).setText("aeroporto")
        // The query is typed into the toolbar's first EditText child. After it, the only group
        // title must be the query, and every store name must start with Aeroporto.
        device.run(500)
        assertEquals(listOf("aeroporto"), texts(home, "textGroupTitle"))
        assertTrue(texts(home, "textStoreName").all { it.startsWith("Aeroporto") })
    }

    @Test
    fun storeDetailsShowHoursAndCallTheStore() {
        val device = Device()
        val home = openStoresTab(device)

        home.findViewById<View>(R.id.storeListMoreInfo).performClick()
        device.run(1000)
        assertEquals(listOf("São Paulo - Paulista"), texts(home, "stor_name"))
        // Hours come as one text, with the weekday line and the Saturday line joined by a newline.
        assertEquals(listOf("Seg a Sex: 08:00 às 20:00\nSáb: 08:00 às 14:00"), texts(home, "stor_hours"))
        // The "Loja" bar is on top, above the buttons.
        assertTrue(home.findViewById<View>(R.id.toolbarStoresDetails).bottom <= home.findViewById<View>(R.id.storeBtnCell).top)

        home.findViewById<View>(R.id.storeBtnCell).performClick()
        // nextStartedActivity removes and returns the oldest unread started intent, so each click
        // is checked against its own intent in turn.
        val call = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("tel:1132513000", call.data.toString())

        home.findViewById<View>(R.id.storeBtnEmail).performClick()
        val mail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(listOf("paulista@locadora.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        home.findViewById<View>(R.id.storBtnRent).performClick()
        // Idling the main looper runs any queued main-thread work before the rent intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val rent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.pridera.rac.view.rentFlowV3.RentActivityV3", rent.component?.className)
        // The started intent carries the store as a serialized StoreSimpleItem whose iata must be
        // SPPAU.
        assertEquals("SPPAU", (rent.getSerializableExtra("rentStoreKey") as StoreSimpleItem).iata)
    }

    @Test
    fun storeDetailsNameTheStoresCity() {
        val device = Device()
        // Every store except GRU is removed before the tab loads, so the details shown are
        // Guarulhos's. The assertion message prints the texts found if the check fails.
        BackendServer.state.list("stores").removeAll { it.get("IATA").asString != "GRU" }
        val home = openStoresTab(device)

        home.findViewById<View>(R.id.storeListMoreInfo).performClick()
        device.run(1000)
        // single() fails if the street text appears zero times or more than once.
        assertTrue(texts(home, "stor_streat").toString(), texts(home, "stor_streat").single().contains("Guarulhos / SP"))
    }

    @Test
    fun cachedStoresAreShownWhenTheBackendHasNone() {
        val device = Device()
        // The tab loads once while the backend still has stores; only then is the backend list
        // emptied. The picker opened next can therefore show stores only from that earlier load.
        openStoresTab(device)
        BackendServer.state.list("stores").clear()

        // The empty callback ignores whatever is picked.
        RuntimeEnvironment.getApplication().openRentByStoreId({ }, 0)
        val picker = device.run(2000)!!
        assertTrue(texts(picker, "textStoreName").contains("Aeroporto de Guarulhos"))
    }

    @Test
    fun noStoresAndNoCacheShowTheErrorView() {
        val device = Device()
        // Emptying the stores before any load leaves nothing cached either, so the flipper must
        // show child 2 and no store name at all.
        BackendServer.state.list("stores").clear()
        val home = openStoresTab(device)

        assertEquals(2, home.findViewById<android.widget.ViewFlipper>(R.id.storeViewFlipper).displayedChild)
        assertTrue(texts(home, "textStoreName").isEmpty())
    }

    @Test
    fun storePickerHandsTheChosenStoreBack() {
        val device = Device()
        onPaulista()
        // The callback collects every store handed back, so a repeated callback would show up as
        // two entries.
        val chosen = mutableListOf<StoreSimpleItem>()
        RuntimeEnvironment.getApplication().openRentByStoreId({ chosen += it }, 0)
        val picker = device.run(2000)!!

        // choose taps the picker row with this name. The picker must hand back exactly one store,
        // CGH, and then finish.
        choose(device, "Aeroporto de Congonhas")
        assertEquals(listOf("CGH"), chosen.map { it.iata })
        assertTrue(picker.isFinishing)
    }

    @Test
    fun usedCarsPickerListsOnlyUsedCarStores() {
        val device = Device()
        onPaulista()
        RuntimeEnvironment.getApplication().openUsedCarsRent { }
        val picker = device.run(2000)!!

val names = texts(picker, "textStoreName")
        // The used-car picker must start with these three stores, and Congonhas, which the stores
        // tab lists second, must be absent.
        assertEquals(listOf("São Paulo - Paulista", "Aeroporto de Viracopos", "Botafogo"), names.take(3))
        assertTrue("Aeroporto de Congonhas" !in names)
    }
}
