/*
 * Shows a web page inside the activityDenuncias layout: it adds a back toolbar, shows a progress
 * indicator, configures the WebView settings, then loads a URL taken from a string resource.
 */
package com.pridera.supportscreens.contact

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import navigation.ContactStrings
import navigation.LayoutIds
import navigation.ViewIds
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivity
import velralin.com.baseproject.marketing.track.models.TrackEvent

class DenunciasActivity : BaseActivity() {

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar(getString(ContactStrings.denunciasTitle))
        showProgress()
        findViewById<WebView>(ViewIds.denunciasWebView).settings.apply {
            allowFileAccess = true
            setAppCacheEnabled(true)
            useWideViewPort = false
            javaScriptEnabled = true
            builtInZoomControls = true
            builtInZoomControls = true
        }
        findViewById<WebView>(ViewIds.denunciasWebView).apply {
            // The client is attached before loadUrl so that its onPageFinished callback is already
            // in place for the first load and the progress shown above gets hidden.
            webViewClient = ProgressWebViewClient()
            loadUrl(getString(ContactStrings.denuncias_url))
        }
    }

    override fun trackApp(): TrackEvent {
        return TrackEvent()
    }

    override fun setBaseContentView(): Int {
        return LayoutIds.activityDenuncias
    }

    /**
     * Declared inner so it can reach the enclosing activity's hideProgress; after the default
     * handling, it only adds that single call.
     */
    inner class ProgressWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            hideProgress()
        }
    }
}
