/*
 * Forwards WebView chrome events to constructor callbacks. Load progress is always passed on,
 * while title and favicon are passed on only when non-null. New-window requests are served by
 * creating a fresh WebView with JavaScript enabled, which is handed back through the
 * WebViewTransport in the message.
 */
package webview

import android.content.Context
import android.graphics.Bitmap
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView

internal class PageChromeClient(
    private val context: Context,
    private val pageTitle: (String) -> Unit,
    private val pageFavicon: (Bitmap) -> Unit,
    private val progress: (Int) -> Unit
) : WebChromeClient() {

    override fun onCreateWindow(
        view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?
    ): Boolean {
        // Returning true tells WebView a window was supplied; resultMsg!! throws if the message is
        // null.
        val newWebView = WebView(context).apply {
            settings.javaScriptEnabled = true
        }
        (resultMsg!!.obj as WebView.WebViewTransport).webView = newWebView
        // The transport must hold the new WebView before the message is sent, since sending it
        // delivers that WebView to the requester.
        resultMsg.sendToTarget()
        return true
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progress(newProgress)
    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
        super.onReceivedIcon(view, icon)
        if (icon != null) {
            pageFavicon(icon)
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        if (title != null) {
            pageTitle(title)
        }
    }
}
