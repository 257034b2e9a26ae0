/*
 * Launches the app the way a device does and checks which activity ends up on top. Normally that
 * is the tabbed home with its five bottom-navigation tabs. When the backend's remote configuration
 * sets maintenance to true, it is the maintenance screen instead.
 */
package br.com.jalvonex.movida.view

import backend.BackendServer
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.google.android.material.bottomnavigation.BottomNavigationView
import navigation.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import velralin.com.baseproject.coreUi.view.activitys.maintenance.MaintenanceActivity

/** The app started from its launcher, as a device starts it. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartTest {

    @Test
    fun launcherOpensTheHomeWithItsFiveTabs() {
        val home = Device().launch()

        assertTrue(home is MainActivityV2)
        // The titles are read in menu index order, so the assertion also fixes the order of the
        // tabs.
        val menu = home.findViewById<BottomNavigationView>(ViewIds.bottomNavigation).menu
        assertEquals(
            listOf("Alugar", "Reservas", "Lojas", "Fidelidade", "Perfil"),
            (0 until menu.size()).map { menu.getItem(it).title.toString() }
        )
        // Index 0 is "Alugar", so the home starts on its first tab.
        assertTrue(menu.getItem(0).isChecked)
    }

    @Test
    fun remoteMaintenanceFlagOpensTheMaintenanceScreenInstead() {
        val device = Device()
        // The flag is written after Device() is built and before launch. With "maintenance" true,
        // the launch ends on MaintenanceActivity rather than MainActivityV2.
        BackendServer.state.remoteConfig["android_remote_config"] = """{"monthlyFlow":false,"maintenance":true}"""

        assertTrue(device.launch() is MaintenanceActivity)
    }
}
