/*
 * Drives the app's home screens through Device, which opens an activity, advances the main looper
 * and follows each activity the app starts. One test reads the menu that MainActivityV2 builds
 * from BackendServer's data and taps its first item. Two tests open MainActivity with a tab-index
 * extra or a link, then check which bottom-navigation item is checked, including after a new
 * intent reaches the open home and after a screen on top of it finishes. The last test maps a menu
 * response to items without any activity.
 */
package br.com.jalvonex.movida.view.home

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import br.com.jalvonex.movida.view.MainActivity
import br.com.jalvonex.movida.view.MainActivityV2
import br.com.jalvonex.movida.repository.home.menu.response.ResponseMenu
import com.google.android.material.bottomnavigation.BottomNavigationView
import menu.toMenuItems
import menuviews.ViewIds as MenuViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import velralin.com.baseproject.coreUi.view.activitys.faq.extentions.intentFaqMovida
import velralin.com.parcerias.view.PartnersActivityHome

/** The "Alugar" tab of the home and the older home that notifications and links open. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeRentTest {

    /**
     * Reads only the rows the RecyclerView has laid out as children, not every adapter position,
     * so the list can hold fewer titles than the adapter; the caller compares only the first five.
     */
    private fun menuTitles(menu: RecyclerView) =
        (0 until menu.childCount).map { menu.getChildAt(it).findViewById<TextView>(MenuViewIds.buttonTitle).text.toString() }

    @Test
    fun rentTabShowsTheBackendMenuAndAnItemOpensItsScreen() {
        // Creating Device starts BackendServer and resets its data and remote configuration, so it
        // must come before launch, which creates the lazily loaded application.
        val device = Device()
        val home = device.launch()
        assertTrue(home is MainActivityV2)

        val menu = home.findViewById<RecyclerView>(ids.ViewIds.headerMenu)
        assertTrue(menu.isShown)
        // In the backend's order; the radio item is left out by the app, the inactive one by the backend
        assertEquals(listOf("Parcerias", "Minhas reservas", "Lojas", "Ajuda", "Cargo"), menuTitles(menu).take(5))

        // The first row is "Parcerias", per the assertion above, so tapping its icon must start
        // PartnersActivityHome; run(1000) follows that start and answers the activity on top.
        menu.getChildAt(0).findViewById<View>(MenuViewIds.buttonIcon).performClick()
        assertTrue(device.run(1000) is PartnersActivityHome)
    }

    @Test
    fun oldHomeOpensOnTheTabItsLinkNames() {
        val device = Device()
        val context = RuntimeEnvironment.getApplication()
        // The extra 3 is a zero-based tab index, so the fourth tab, "Fidelidade", is the one the
        // check below expects checked.
        val home = device.open(Intent(context, MainActivity::class.java).putExtra("keyDeeplinkInHome", 3))
        val tabs = home.findViewById<BottomNavigationView>(navigation.ViewIds.bottomNavigation).menu
        assertEquals(listOf("Alugar", "Reservas", "Lojas", "Fidelidade", "Perfil"), (0 until tabs.size()).map { tabs.getItem(it).title.toString() })
        assertTrue(tabs.getItem(3).isChecked)

        // This second open stacks another MainActivity on the first, started from an ACTION_VIEW
        // link to the reservations list; its tab 1, "Reservas", must be checked.
        val list = device.open(
            Intent(context, MainActivity::class.java).setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://www.autorent.example/usuario/listar-reservas"))
        )
        assertTrue(list.findViewById<BottomNavigationView>(navigation.ViewIds.bottomNavigation).menu.getItem(1).isChecked)
    }

    @Test
    fun theOldHomeFollowsALinkThatReachesItOpenAndThenKeepsTheTabTheUserPicks() {
        val device = Device()
        val context = RuntimeEnvironment.getApplication()
        val home = device.open(Intent(context, MainActivity::class.java).putExtra("keyDeeplinkInHome", 3))
        val tabs = home.findViewById<BottomNavigationView>(navigation.ViewIds.bottomNavigation).menu

        // deliver pauses the open home, hands it the intent as a single-top start would, and
        // resumes it, so this same activity, not a new one, must switch to tab 1.
        device.deliver(Intent(context, MainActivity::class.java).putExtra("keyDeeplinkInHome", 1))
        assertTrue(tabs.getItem(1).isChecked)

        // Picking tab 2 by hand, then opening and closing the FAQ screen, checks that returning to
        // the home keeps the user's choice instead of reapplying the extra.
        tabs.performIdentifierAction(tabs.getItem(2).itemId, 0)
        device.open(context.intentFaqMovida()).finish()
        // finish only marks the FAQ screen as finishing; run destroys it, resumes the paused home
        // and answers it, so the result must be the same instance.
        assertEquals(home, device.run(500))
        assertTrue(tabs.getItem(2).isChecked)
    }

    @Test
    fun theServicesItemOfTheBackendMenuIsShown() {
        // The mapping must keep this single entry and carry its title through as the description.
        val item = listOf(ResponseMenu(8, 8, "com.pridera.produtos", "produtos", "Nossos serviços", 8)).toMenuItems()
        assertEquals(listOf("Nossos serviços"), item.map { it.description })
    }
}
