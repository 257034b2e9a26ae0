/*
 * Wraps WebView with fixed settings applied in init and routes page, error, title, icon and
 * progress events from a PageWebViewClient and a PageChromeClient to one ImageCallback. The
 * callback is read when each event fires, so events raised before setCallback are dropped.
 */
package com.velralin.webview.custon.constructs

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import app.media.ImageCallback
import webview.PageChromeClient
import webview.PageWebViewClient

class WebViewCustom(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(
    context, attrs, defStyleAttr
) {

    private var callback: ImageCallback? = null

    private var pageClient: PageWebViewClient? = null

    /**
     * Layout inflation calls the two-argument constructor by reflection, and the primary
     * constructor with default values gives no such JVM overload.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        settings.javaScriptEnabled = true
        // Scripts cannot open windows on their own.
        settings.javaScriptCanOpenWindowsAutomatically = false
        settings.setSupportMultipleWindows(false)
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT

        // Held in a field so that setBaseUrl can reach it after init.
        pageClient = PageWebViewClient(
            context,
            { url, bitmap ->
                callback?.onPageStarted(url, bitmap)
            },
            { url ->
                callback?.onPageFinished(url)
            },
            { error ->
                error?.let { callback?.onReceivedError(it) }
            }) { t, s ->
            callback?.onOpenInNewActivity(t, s)
        }
        // Non-null here, since it was assigned just above.
        setWebViewClient(pageClient!!)
        setWebChromeClient(
            PageChromeClient(
                context,
                { callback?.onTitleChanged(it) },
                { callback?.onReceivedIcon(it) },
                { callback?.onProgressChanged(it) }))
    }

    fun loadPage(url: String) {
        loadUrl(url)
    }

    fun setBaseUrl(baseUrl: String, removeToIframeFilter: Boolean) {
        pageClient?.setBaseUrl(baseUrl, removeToIframeFilter)
    }

    fun setCallback(callback: ImageCallback) {
        this.callback = callback
    }
}
