/*
 * Opens the services hub from its deep link and checks that each of its four buttons starts the
 * matching screen. The hub is started from the intent saved inside the PendingIntent that
 * deepLinkPendingIntent builds, read through Robolectric's shadow. For each button the test
 * clicks, takes the activity run hands back and checks its class. It then finishes that activity
 * and runs 1.1 seconds before the next click.
 */
package com.pridera.supportscreens.consumerService

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.deepLinkPendingIntent
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.pridera.supportscreens.consumerService.differences.MovidaDifferencesActivity
import com.pridera.supportscreens.consumerService.forBusiness.ForBusinessesActivity
import com.pridera.supportscreens.consumerService.rentCondition.RentConditionActivity
import com.pridera.supportscreens.consumerService.vehicleRate.ModelRatesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OurServicesScreenTest {

    @Test
    fun theServicesDeepLinkOpensTheHubWhoseButtonsLeadToEachServiceScreen() {
        val device = Device()
        val app = RuntimeEnvironment.getApplication()
        val hub = device.open(shadowOf(app.deepLinkPendingIntent("com.pridera.produtos", null)).savedIntent)
        assertEquals(OurServicesActivity::class.java, hub.javaClass)

        // Pairs are checked in list order; a new button is covered by adding its pair here.
        val targets = listOf(
            R.id.btnRadio to ModelRatesActivity::class.java,
            R.id.btnConditions to RentConditionActivity::class.java,
            R.id.btnDiffs to MovidaDifferencesActivity::class.java,
            R.id.btnEmp to ForBusinessesActivity::class.java
        )
        for ((button, screen) in targets) {
            hub.findViewById<View>(button).performClick()
            val opened = device.run(500)!!
            assertEquals(screen, opened.javaClass)
            if (screen == MovidaDifferencesActivity::class.java) {
                // Only the differences screen has its content checked: its list must hold 17
                // items.
                assertEquals(17, opened.findViewById<RecyclerView>(R.id.list_differences).adapter!!.itemCount)
            }
            opened.finish()
            device.run(1100)
        }
    }
}
