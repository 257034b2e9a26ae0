/*
 * Drives page loading for a WebView and routes link clicks. Page start and finish are forwarded to
 * callbacks, and cookies are synced on finish. Load errors are logged and turned into an
 * ImageSource, which reaches errorCallback only for main-frame failures. HTTP errors are only
 * logged. shouldOverrideUrlLoading uses the state set by setBaseUrl, so that call should come
 * before navigation: the base URL stays inside the WebView, and other allowed links open a new
 * activity, a PDF viewer or the browser.
 */
package webview

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.CookieSyncManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.media.ImageSource
import app.neterror.describeErrorCode
import app.neterror.describeHttpStatus
import app.neterror.mapNetError
import app.movida.StringIds
import app.util2.logError
import org.jetbrains.anko.browse
import velralin.com.baseproject.toolbox.extentions.system.openPDFByUrl

internal class PageWebViewClient(
    private val context: Context,
    private val start: (String, Bitmap?) -> Unit,
    private val finish: (String) -> Unit,
    private val errorCallback: (ImageSource?) -> Unit,
    private val startNewActivity: (Boolean, Uri?) -> Unit,
) : WebViewClient() {

    /**
     * Both fields default to no new activity and an empty base URL until setBaseUrl is called.
     */
    private var openInNewActivity = false
    private var baseUrl = ""

    fun setBaseUrl(baseUrl: String, openInNewActivity: Boolean) {
        this.baseUrl = baseUrl
        this.openInNewActivity = openInNewActivity
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // Cookies are synced before the finish callback, so code reacting to finish sees the
        // stored cookies.
        CookieSyncManager.getInstance().sync()
        finish(url)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        start(url, favicon)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // Three diagnostic logs follow: whether the failure is for the main frame, whether the
        // failing URL equals the page URL, and the error code, description and URL.
        request?.let { logError(it.isForMainFrame.toString(), tag = "WebView Alert - isForMainFrame::") }
        logError(
            (request?.url?.toString() == view?.url).toString(),
            tag = "WebView Alert - Same URL Error::"
        )
        logError(
            "${error?.errorCode ?: "ERROR"} - ${error?.description} - ${request?.url}",
            tag = "WebView Alert - Details::"
        )
        // mapNetError returns a triple; its first, second and third parts fill fixed slots in
        // ImageSource below. view!! throws if the view is null while a description exists.
        val errMsg =
            if (error != null && error.description != null)
                mapNetError(error.description.toString(),view!!.context) else null

        // describeErrorCode yields a pair, used as the first two ImageSource arguments.
        val errMsgCode =
            if (error != null)
                describeErrorCode(error.errorCode) else null

        val pageError = ImageSource(
            errMsgCode?.first,
            errMsgCode?.second,
            errMsg?.second,
            errMsg?.first,
            errMsg?.third,
        )

        // Sub-resource failures such as images or scripts are logged but never shown to the user.
        if (request != null && request.isForMainFrame) {
            errorCallback(pageError)
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        // Only statuses that describeHttpStatus recognises are logged; a null result exits the
        // let, and nothing reaches a callback.
        errorResponse?.let {
            val (status, msg) =
                describeHttpStatus(it.statusCode) ?: return@let
            logError("$status - $msg", tag = "WebView Alert - HTTP ERROR::")
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // With no request, the new-activity callback gets false and null, and false lets WebView
        // continue the load itself.
        if (request == null) {
            startNewActivity(false, null)
            return false
        }

        val uri = request.url
        val uriString: String = uri?.toString() ?: ""

        logError(baseUrl, tag = "WebView Alert - OverrideUrl BASE URL::")
        logError(request.url.toString(), tag = "WebView Alert - OverrideUrl URL::")
        logError(request.url.host.toString(), tag = "WebView Alert - OverrideUrl HOST::")
        logError(request.url.path.toString(), tag = "WebView Alert - OverrideUrl PATH::")

        // Returning true means the app handles the URL and WebView does not load it. Checks run
        // top to bottom, so a non-http scheme or WhatsApp link opens externally before the
        // allowed-host test.
        return when {
            !uriString.startsWith("http:") && !uriString.startsWith("https:") -> {
                context.browse(uriString)
                true
            }
            uriString.contains("api.whatsapp") -> {
                context.browse(uriString)
                true
            }
            (!uriString.contains(context.getString(StringIds.url2)) &&
                    !uriString.contains(context.getString(StringIds.url3)) &&
                    !uriString.contains(context.getString(StringIds.url4)))-> {
                context.browse(uriString)
                true
            }
            else -> {
                when {
                    // Only an exact match with the base URL stays in this WebView, for example
                    // after a redirect back to it.
                    request.url.toString() == baseUrl -> false
                    // With openInNewActivity set, every allowed link except the base URL goes to a
                    // new activity, even a .pdf one.
                    openInNewActivity -> {
                        startNewActivity(true, request.url)
                        true
                    }
                    // Example: an allowed https URL ending in .pdf, not the base URL, with
                    // openInNewActivity false opens through openPDFByUrl.
                    uriString.endsWith(".pdf") -> {
                        context.openPDFByUrl(uriString)
                        true
                    }
                    else -> {
                        context.browse(uriString)
                        true
                    }
                }
            }
        }
    }
}
