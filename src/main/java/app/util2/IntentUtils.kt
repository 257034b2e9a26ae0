/*
 * Sends URLs to an in-app web view screen, a pinned home-screen shortcut, the browser or the share
 * sheet. openUrl wraps the URL and optional title in a WebViewModel, and openWebView builds the
 * intent through createWebViewIntent and starts it. Web view intents carry the URL under a
 * resource-defined key plus the whole model. Shortcut intents carry only the URL, under a
 * different key, together with an action.
 */
package app.util2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import app.movida.StringIds
import app.shortcut.ShortcutModel
import app.shortcut.ShortcutPinner
import app.web.WebViewModel
import com.velralin.webview.WebViewApplication
import org.jetbrains.anko.browse
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.share

/**
 * A screen reading this intent can take either the plain URL extra or the model stored under
 * dataKeyUrlModel.
 */
fun Context.createWebViewIntent(model: WebViewModel): Intent =
    intentFor<WebViewApplication>(
        getString(StringIds.urlKey) to model.url,
        "dataKeyUrlModel" to model
    )

private inline fun createModel(url: String, title: String?) = WebViewModel(url, title)

fun Context.openWebView(model: WebViewModel) {
    startActivity(createWebViewIntent(model))
}

fun Context.openUrl(url: String, title: String? = null) {
    openWebView(createModel(url, title))
}

/**
 * The URL also serves as the shortcut ID, and the page title fills both the short and long labels.
 */
fun Context.addShortcut(tmpUrl: String, titlePage: String, bitmap: Bitmap?) {
    val shortcutModel =
        ShortcutModel(
            shortcutID = tmpUrl,
            shortcutIcon = bitmap,
            // A shortcut keeps only an action and plain extras: the web view's action and the URL
            shortcutIntent = intentFor<WebViewApplication>(getString(StringIds.webViewExtraKey) to tmpUrl)
                .setAction(getString(StringIds.webViewAction)),
            shortcutShortLabel = titlePage,
            shortcutLongLabel = titlePage,
            shortcutDisableMSG = "Disabled"
        )
    ShortcutPinner.pinShortcut(this, shortcutModel)
}

fun openInBrowser(context: Context, url: String) {
    context.browse(url)
}

fun shareUrl(context: Context, url: String) {
    context.share(url)
}
