package velralin.com.baseproject.application

import android.content.Intent
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pridera.user.view.LoginSocialActivity
import navigation.ViewIds
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** The app-wide broadcasts that screens send to open other screens. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppBroadcastTest {

    @Test
    fun loginBroadcastOpensTheSignIn() {
        val device = Device()
        val home = device.launch()

        home.callLogin()

        assertTrue(device.run(500) is LoginSocialActivity)
    }

    @Test
    fun profileBroadcastSwitchesTheHomeToItsProfileTab() {
        val device = Device()
        val home = device.launch()

        home.sendBroadcast(Intent("PERFIL"))
        device.run(500)

        val menu = home.findViewById<BottomNavigationView>(ViewIds.bottomNavigation).menu
        assertTrue(menu.getItem(4).isChecked)
    }
}
