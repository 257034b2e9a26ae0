/*
 * Checks the contact screen opened by its deep link and the complaints web page. The call test
 * clicks three buttons in turn, and each must start a dial intent for the number paired with it.
 * nextStartedActivity consumes one intent per click, which keeps each number aligned with its
 * button. The complaints test takes the URL the WebView last loaded and fetches it through
 * java.net.URL, so it needs that server reachable from the test.
 */
package com.pridera.supportscreens.contact

import android.content.Intent
import android.view.View
import android.webkit.WebView
import app.deeplink.deepLinkPendingIntent
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.net.URL

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ContactScreenTest {

    @Test
    fun eachCallButtonDialsTheNumberShownBesideIt() {
        val device = Device()
        val app = RuntimeEnvironment.getApplication()
        val contact = device.open(shadowOf(app.deepLinkPendingIntent("com.pridera.atendimento", null)).savedIntent)
        assertEquals(ContactActivity::class.java, contact.javaClass)

        // ACTION_DIAL only opens the dialer with the number and places no call. The tel: URI must
        // carry the number exactly as paired, spaces included.
        for ((button, number) in listOf(R.id.R to "0800 000 0001", R.id.P to "0800 000 0002", R.id.Q to "0800 000 0003")) {
            contact.findViewById<View>(button).performClick()
            val dial = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_DIAL, dial.action)
            assertEquals("tel:$number", dial.data.toString())
        }
    }

    @Test
    fun complaintsChannelLoadsItsPageFromTheServer() {
        val device = Device()
        val screen = device.open(Intent(RuntimeEnvironment.getApplication(), DenunciasActivity::class.java))

        val url = shadowOf(screen.findViewById<WebView>(R.id.denunciasWebView)).lastLoadedUrl
        // The loaded URL must be exactly the denuncias_url string resource, and fetching it must
        // return the channel's page text.
        assertEquals(screen.getString(R.string.denuncias_url), url)
        assertTrue(URL(url).readText().contains("Canal de denúncias"))
    }
}
