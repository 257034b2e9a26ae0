/*
 * Checks the app-wide broadcasts that open screens, from a home started by Device.launch. Some
 * tests call the home's own senders (callLogin, callResume, callRentDetailsByID), others send
 * broadcasts by action. Afterwards a test either lets Device follow the started activity, or idles
 * the main looper and reads the next started activity from the shadow application before Device
 * takes it. One test also checks the package set on the last two broadcasts, and another checks
 * that "PERFIL" switches the bottom navigation to its fifth item.
 */
package velralin.com.baseproject.application

import android.content.Intent
import android.os.Looper
import com.pridera.rac.view.rentFlowV3.RentActivityV3
import com.pridera.rac.view.rentList.details.legacy.ReservationDetailResumeActivity
import com.pridera.supportscreens.sendEvaluation.EvaluationActivity
import com.pridera.user.view.profile.user.cnh.CnhActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pridera.user.view.LoginSocialActivity
import navigation.ViewIds
import org.junit.Assert.assertEquals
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

        // The login request goes out as a broadcast from the home; run(500) below starts the
        // activity it asks for and answers it as the top activity.
        home.callLogin()

        assertTrue(device.run(500) is LoginSocialActivity)
    }

    @Test
    fun eachScreenActionStartsItsScreen() {
        val device = Device()
        val home = device.launch()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drops any started activities still queued after the launch, so each nextStartedActivity
        // below reads only what one broadcast started.
        app.clearNextStartedActivities()
        // Each action is paired with the activity its broadcast must start: RENT and RENTTICKET
        // both lead to RentActivityV3, and three actions lead to ReservationDetailResumeActivity.
        val expected = mapOf(
            Intent("RENT").putExtra("json", STORE_JSON) to RentActivityV3::class,
            Intent("RENTTICKET").putExtra("ticket", "PROMO10") to RentActivityV3::class,
            Intent("RESUME").putExtra("json", "{}").putExtra("email", "ana@exemplo.com.br").putExtra("cell", "11999990000")
                to ReservationDetailResumeActivity::class,
            Intent("RESUMEID").putExtra("id", "R123") to ReservationDetailResumeActivity::class,
            Intent("RENTDETAILSID").putExtra("id", "R123") to ReservationDetailResumeActivity::class,
            Intent("CNH") to CnhActivity::class,
            Intent("SHARE").putExtra("uri", "content://br.com.jalvonex.movida.fileprovider/pictures/a.png") to EvaluationActivity::class
        )
        // Broadcasts are sent one at a time with the looper idled after each, so the activity read
        // next belongs to that action; the action is also the assertion's failure message.
        expected.forEach { (broadcast, screen) ->
            home.sendBroadcast(broadcast)
            // Idling the looper, rather than calling device.run, leaves the started activity in
            // the queue; run would take it from the queue and start it.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(broadcast.action, screen.java.name, app.nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun broadcastsWithTheUsersDataReachOnlyTheApp() {
        val device = Device()
        val home = device.launch()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()

        // Each call sends one broadcast, and each must start ReservationDetailResumeActivity; the
        // two starts are read back in call order.
        home.callResume("{}", "ana@exemplo.com.br", "11999990000")
        home.callRentDetailsByID("R123", "ana@exemplo.com.br", "11999990000")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ReservationDetailResumeActivity::class.java.name, app.nextStartedActivity?.component?.className)
        assertEquals(ReservationDetailResumeActivity::class.java.name, app.nextStartedActivity?.component?.className)
        // The last two broadcasts carry the user's email and phone, so each must be addressed to
        // the home's own package.
        assertEquals(listOf(home.packageName, home.packageName), app.broadcastIntents.takeLast(2).map { it.`package` })
    }

    @Test
    fun profileBroadcastSwitchesTheHomeToItsProfileTab() {
        val device = Device()
        val home = device.launch()

        // "PERFIL" starts no activity: run(500) lets the home handle it, and index 4 is the fifth,
        // profile, tab.
        home.sendBroadcast(Intent("PERFIL"))
        device.run(500)

        val menu = home.findViewById<BottomNavigationView>(ViewIds.bottomNavigation).menu
        assertTrue(menu.getItem(4).isChecked)
    }

    /**
     * STORE_JSON is the json extra of the RENT broadcast in eachScreenActionStartsItsScreen.
     */
    private companion object {
        /** A store as the store screen hands it to the RENT action (all of StoreData's fields). */
        const val STORE_JSON = """{"FILIALID": "12", "SIGLA": "", "IATA": "CGH", "EXTCODE": "", "AIRPORT": "", "NOME": "Aeroporto de Congonhas", "ENDERECO": "", "NUMERO": "", "COMPLEMENTO": "", "UF": "SP", "ESTADO": "", "CIDADE": "São Paulo", "BAIRRO": "", "CEP": "", "DDI": "", "DDD": "", "FONE": "1150000000", "FAX": "", "HORARIO_ATENDIMENTO": "24 horas", "EMAIL": "", "LATITUDE": "-23.6273", "LONGITUDE": "-46.6566", "LOCALIDADE": "", "REFERENCIAS": "", "MAPA": "", "TEXTOCIDADE": "", "TAGS": "", "is24h": "1"}"""
    }
}
