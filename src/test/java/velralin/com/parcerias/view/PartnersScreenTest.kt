/*
 * Opens PartnersActivityHome and checks several things. Three partners must be listed, a search
 * box must filter them, and a partner must open in WebViewApplication at a page served by
 * BackendServer. A link to another site must go out as an ACTION_VIEW intent, and losing the
 * network must show an offline snackbar after a connectivity broadcast. Views are found by type
 * with a depth-first search over the window's view tree instead of by id.
 */
package velralin.com.parcerias.view

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.velralin.webview.WebViewApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.net.URL

/** The partners' list, its search, and the in-app web view that a partner opens. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PartnersScreenTest {

    /**
     * A getter, so getApplication is called on each use rather than once when the test instance is
     * built.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * The reified type parameter turns the call into findOf with T's class.
     */
    private inline fun <reified T : View> find(view: View): T? = findOf(T::class.java, view)

    /**
     * Pre-order depth-first search: the view itself is tested first, then each child in index
     * order. The result is the first match or null, and firstNotNullOfOrNull stops at the first
     * subtree that has one.
     */
    private fun <T : View> findOf(type: Class<T>, view: View): T? =
        if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findOf(type, group.getChildAt(it)) } }

    /**
     * Texts of the current top screen, taking the second element of each pair.
     */
    private fun texts(device: Device) = Device.screenTexts(device.top()).map { it.second }

    @Test
    fun partnersAreListedSearchedAndOpenTheirPageFromTheServer() {
        val device = Device()
        val partners = device.open(Intent(context, PartnersActivityHome::class.java))
        assertTrue(texts(device).containsAll(listOf("Cinema Central", "Hotel Sol Nascente", "Posto Estrada Boa")))

        // The first EditText in the tree must be the search box; "cine" must leave only the cinema
        // partner.
        find<EditText>(partners.window.decorView)!!.setText("cine")
        device.run(300)
        val list = find<RecyclerView>(partners.window.decorView)!!
        // The first RecyclerView in the tree must be the partner list, now holding one item.
        assertEquals(1, list.adapter!!.itemCount)

        // getChildAt(0) is the first laid-out row, which is the only item left.
        list.getChildAt(0).performClick()
        // The activity that run returns is the one the tap opened.
        val page = device.run(1000)
        assertTrue(page is WebViewApplication)
        val webView = find<WebView>(page!!.window.decorView)!!
        // lastLoadedUrl is the address last given to the web view, which must be the partner's
        // page under the local server's /pages/ path.
        val address = shadowOf(webView).lastLoadedUrl
        assertEquals("http://127.0.0.1:18089/pages/www.autorent.example/parcerias/cinema-central", address)
        // The page is fetched over real HTTP from that address, so the local server must be
        // running and must serve the partner's offer text.
        assertTrue(URL(address).readText().contains("Meia-entrada às terças"))

        // A link off the app's sites goes to the browser
        val link = Uri.parse("https://www.outrosite.example/oferta")
        // Calls the client's shouldOverrideUrlLoading directly with a minimal main-frame GET
        // request. A true result means the web view does not load the URL itself.
        val handled = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = link
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        assertTrue(handled)
        // nextStartedActivity takes the next intent started on the application, which must be an
        // ACTION_VIEW for the same URI.
        val browser = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(link, browser.data)
    }

    @Test
    fun losingTheConnectionShowsTheOfflineSnackbar() {
        val device = Device()
        device.open(Intent(context, PartnersActivityHome::class.java))
        // With the active network info set to null, the CONNECTIVITY_ACTION broadcast reports the
        // connection as lost.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        device.run(300)
        assertTrue(texts(device).contains("Você está sem conexão"))
    }
}
