/*
 * Exposes the connection and name resolution error texts, url2 to url4, urlKey, and the web view
 * action and extra key as compile-time string ids.
 */
package app.movida

import br.com.jalvonex.movida.R

/** String resources read by the app under their resource names. */
object StringIds {
    const val connectionErrorMessage = R.string.connectionErrorMessage
    const val nameNotResolvedMessage = R.string.nameNotResolvedMessage
    const val url2 = R.string.url2
    const val url3 = R.string.url3
    const val url4 = R.string.url4
    const val urlKey = R.string.urlKey
    const val webViewAction = R.string.webViewAction
    const val webViewExtraKey = R.string.webViewExtraKey
}
