package com.velralin.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.resources.R
import app.web.WebViewModel
import app.util2.LogMessages
import app.webview.intent.invoke
import com.velralin.webview.custon.WebViewCustom
import org.jetbrains.anko.toast
import velralin.com.baseproject.toolbox.extentions.system.getSerializableExtra

class WebViewApplication : AppCompatActivity() {

    var urlModel: WebViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        // Resgatar o Model aqui
        val data: WebViewModel? = getSerializableExtra("dataKeyUrlModel")
        // Without the extra, urlModel stays null and the toolbar styling below is skipped, but the
        // URL is still loaded.
        if (data != null) urlModel = data

        // Processa o intent inicial
        loadIntentUrl(intent)
    }

    override fun onBackPressed() {
        // super.onBackPressed() is not called, so leaving depends on goBackOrExit().
        findViewById<WebViewCustom>(R.id.webViewCustom).goBackOrExit()
    }

    /**
     * Recebe novos intents enquanto a Activity está ativa.
     */
    override fun onNewIntent(intent: Intent?) {
        // Uses the delivered intent directly, because onNewIntent does not replace the one
        // returned by getIntent().
        loadIntentUrl(intent)
        super.onNewIntent(intent)
    }

    /**
     * Extrai a URL do intent usando o WebViewIntentHandler e a carrega na WebView.
     * Se o intent for nulo ou nenhuma URL for encontrada, exibe um erro e encerra a Activity.
     */
    private fun loadIntentUrl(intent: Intent?) {
        if (intent == null) {
            showErrorAndFinish()
            return
        }
        // The handler may answer with a null URL, which closes the Activity.
        intent(baseContext) { url ->
            if (url != null) {
                urlModel?.let {
                    if (it.closeToolbar) findViewById<WebViewCustom>(R.id.webViewCustom).showToolbarMenu()
                    // colorPrimary must be a string Color.parseColor accepts, or this throws.
                    findViewById<WebViewCustom>(R.id.webViewCustom).setToolbarColor(it.colorPrimary)
                    it.title?.let { title -> findViewById<WebViewCustom>(R.id.webViewCustom).setTitle(title) }
                    // Clears only the toolbar logo; the bitmap kept for shortcuts is left as it
                    // was.
                    findViewById<WebViewCustom>(R.id.webViewCustom).setFavicon(null)
                    LogMessages.applyPrimaryColor(this@WebViewApplication, it.colorPrimary)
                }
                findViewById<WebViewCustom>(R.id.webViewCustom).loadUrl(pageAddress(url))
            } else {
                showErrorAndFinish()
            }
        }
    }

    /**
     * The page on the server that the web_pages_base_url setting names (<setting><host><path>),
     * where it names one; else the address as given.
     */
    private fun pageAddress(url: String): String {
        val pages = getString(br.com.jalvonex.movida.R.string.web_pages_base_url)
        val uri = Uri.parse(url)
        if (pages.isEmpty() || url.startsWith(pages) || uri.host == null || uri.scheme?.startsWith("http") != true) return url
        return pages + uri.host + (uri.encodedPath ?: "") + (uri.encodedQuery?.let { "?$it" } ?: "")
    }

    /**
     * Exibe uma mensagem de erro e encerra a Activity.
     */
    private fun showErrorAndFinish() {
        baseContext?.toast("Error on load URL")
        finish()
    }

    override fun onPause() {
        super.onPause()
        findViewById<WebViewCustom>(R.id.webViewCustom).pauseBridge()
    }

    override fun onResume() {
        super.onResume()
        // Monitoring is started here and stopped in onPause, so it runs only while the Activity is
        // in the foreground.
        findViewById<WebViewCustom>(R.id.webViewCustom).setupLifecycleCallbacks()
    }
}
