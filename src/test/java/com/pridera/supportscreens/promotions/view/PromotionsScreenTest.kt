/*
 * Checks the promotions screen reached through the "com.pridera.promocoes" deep link: which
 * banners the pager offers, what a banner's share and details buttons do, and what tapping a
 * banner hands on. Both tests begin from the intent the deep link's pending intent would fire,
 * read from its shadow's savedIntent. The first test drives the activity lifecycle by hand. The
 * second opens the screen through open and then expects the rent wizard to start and this screen
 * to close.
 */
package com.pridera.supportscreens.promotions.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.deeplink.deepLinkPendingIntent
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.pridera.rac.view.rentFlowV3.RentActivityV3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PromotionsScreenTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(device: Device) =
        device.open(shadowOf(app.deepLinkPendingIntent("com.pridera.promocoes", null)).savedIntent, 1500)

    @Test
    fun currentBannersArePagedAndOneSharesItsCouponAndOpensItsDetails() {
        val device = Device()
        // The banners come back before the screen's first frame, as on a quick network: the first
        // one works on first open, without a swipe.
        val intent = shadowOf(app.deepLinkPendingIntent("com.pridera.promocoes", null)).savedIntent
        // visible() is held back until after the real-time sleep below, so the window is attached
        // and laid out only once the banners are in.
        val controller = Robolectric.buildActivity(PromotionsActivity::class.java, intent).create().start().postCreate(null).resume()
        Thread.sleep(1500)
        val screen = controller.visible().get()
        device.run(300)
        val pager = screen.findViewById<ViewPager>(R.id.view_pager)
        // The banner of a past period is not offered.
        assertEquals(2, pager.adapter!!.count)
        // The buttons are looked up inside this page view, not the whole screen, because every
        // page carries views with the same ids.
        val page = pager.getChildAt(0)
        page.findViewById<View>(R.id.sharePromoMoreDetails).performClick()
        // nextStartedActivity takes the oldest start not yet read, so the share click has to be
        // the first activity start.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT, and that intent's text is the
        // coupon code alone.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("FDS20", share.getStringExtra(Intent.EXTRA_TEXT))

        page.findViewById<View>(R.id.promotionDescriptionBt).performClick()
        device.run(500)
        assertEquals("Fim de semana 20% off", screen.findViewById<TextView>(R.id.titlePromoDetails).text.toString())
        assertTrue(screen.findViewById<TextView>(R.id.descriptionPromoDetails).text.contains("20% de desconto"))
    }

    @Test
    fun redeemingABannerHandsItsCouponToTheRentWizard() {
        val device = Device()
        val screen = open(device)

        screen.findViewById<ViewPager>(R.id.view_pager).getChildAt(1).performClick()
        // The "RENTTICKET" broadcast reaches the app, which opens the rent wizard with the coupon.
        shadowOf(Looper.getMainLooper()).idle()
        val rent = shadowOf(app).nextStartedActivity
        assertEquals(RentActivityV3::class.java.name, rent.component!!.className)
        assertEquals("MENSAL1", rent.getStringExtra("rentTicketKey"))
        assertTrue(screen.isFinishing)
    }
}
