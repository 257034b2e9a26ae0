/*
 * Lets an Intent be invoked like a function that hands a string extra to a callback.
 */
package app.webview.intent

import android.content.Context
import android.content.Intent

import app.movida.StringIds
import app.util2.logDebug

private fun dispatchExtra(
    intent: Intent,
    context: Context,
    callback: (String?) -> Unit
) {
    // The extra key comes from a string resource, so the lookup needs the context.
    val data = intent.extras?.getString(context.getString(StringIds.webViewExtraKey))
    callback(data)
}

/**
 * With no action, or with the expected action, the extra is passed on; any other action gives the
 * callback null.
 */
operator fun Intent.invoke(context: Context, callback: (String?) -> Unit) {
    action?.also {
        it.toString().logDebug("WEBVIEW ACTION")
        if (it == context.getString(StringIds.webViewAction))
            dispatchExtra(this, context, callback)
        else
            callback(null)

    } ?: run {
        dispatchExtra(this, context, callback)
    }
}
