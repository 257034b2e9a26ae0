/*
 * Opens the cargo web screen from its intent and checks the address its WebView is given, the
 * share and pin buttons, logout's effect on the pin, and the error page with its retry. Under
 * Robolectric the WebView loads nothing. The tests therefore find it in the view tree, read the
 * last URL from its shadow and call the screen's WebViewClient callbacks themselves, in the order
 * a loading engine would.
 */
package com.velralin.webview

import android.content.Intent
import android.content.pm.ShortcutManager
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieSyncManager
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ViewFlipper
import app.brideto.movidaCargoIntent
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
import org.robolectric.shadows.ShadowShortcutManager
import velralin.com.baseproject.coreUi.repository.logout

/** The in-app web view: its page from the server, its share and pin buttons; logout disables the pins. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WebViewScreenTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Depth-first search. It returns the view itself if it is a WebView, otherwise the first
     * WebView found among a group's children in child order, and null for a leaf or a tree that
     * has none.
     */
    private fun webView(view: View): WebView? =
        view as? WebView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    @Test
    fun pageComesFromTheServerAndItsButtonsShareAndPinIt() {
        val device = Device()
        val page = device.open(context.movidaCargoIntent())
        assertTrue(page is WebViewApplication)
        val webView = webView(page.window.decorView)!!
        val address = shadowOf(webView).lastLoadedUrl
        // The full address is compared, including scheme, host and port.
        assertEquals("http://127.0.0.1:18089/pages/www.autorent.example/cargo", address)
        // The page loads, as the device's web engine tells (a device's WebView also readies the cookie sync)
        CookieSyncManager.createInstance(context)
        // The page is reported as started before it is reported as finished.
        shadowOf(webView).webViewClient.onPageStarted(webView, address, null)
        shadowOf(webView).webViewClient.onPageFinished(webView, address)

        page.findViewById<View>(R.id.fabShare).performClick()
        // nextStartedActivity removes and returns the oldest intent the application has started,
        // which here is the one the share button sent.
        val share = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)

        page.findViewById<View>(R.id.fab3).performClick()
        val shortcuts = context.getSystemService(ShortcutManager::class.java)
        // single() fails if pinning created no shortcut or more than one.
        val pinned = shortcuts.pinnedShortcuts.single()
        // The pinned shortcut's id is the page address itself, and logout's disabled set is looked
        // up by that id further down.
        assertEquals(address, pinned.id)
        // The pinned shortcut opens the same page again
        val reopened = device.open(pinned.intent!!)
        assertEquals(address, shadowOf(webView(reopened.window.decorView)!!).lastLoadedUrl)
        assertTrue(pinned.isEnabled)

        context.logout()
        // The system's disabled pins (Robolectric keeps them apart, with no getter)
        val disabled = ShadowShortcutManager::class.java.getDeclaredField("disabledPinnedShortcuts")
            .apply { isAccessible = true }.get(null) as Map<*, *>
        // The map is keyed by shortcut id, which ties the disabled entry to the pin created above.
        assertTrue(disabled.containsKey(pinned.id))
    }

    @Test
    fun aPageThatCannotBeReachedShowsTheErrorPageAndATapRetries() {
        val device = Device()
        // The splash gives way to the page after 3 seconds
        val page = device.open(context.movidaCargoIntent(), 3500)
        val webView = webView(page.window.decorView)!!
        val address = shadowOf(webView).lastLoadedUrl
        // The error callback needs a request, so one is built by hand: a main-frame GET for the
        // loaded address, with no headers, gesture or redirect.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(address)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        shadowOf(webView).webViewClient.onReceivedError(webView, request, object : WebResourceError() {
            // The code for a failed host lookup. The screen is expected to show a text for this
            // code and also the description given here.
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        device.run(100)
        val texts = Device.screenTexts(page).map { it.second }
        // containsAll checks that both texts are present, in any order and among any other texts.
        assertTrue(texts.containsAll(listOf("Server or proxy hostname lookup failed", "net::ERR_NAME_NOT_RESOLVED")))

        page.findViewById<View>(R.id.root).performClick()
        device.run(100)
        // After the tap on root, the content flipper is back at its first child.
        assertEquals(0, page.findViewById<ViewFlipper>(R.id.contentFlipper).displayedChild)
    }
}
