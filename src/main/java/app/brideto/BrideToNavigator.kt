/*
 * Builds intents for, or directly opens, web views for several Autorent web pages, each described
 * by a WebViewModel holding a URL and a title. The intent builders and the open functions use the
 * same URLs and titles. Both Seminovos entry points get their model from buildSeminovosModel,
 * which adds the user's remote token to the URL when one exists.
 */
package app.brideto

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.util2.createWebViewIntent
import app.util2.openWebView
import app.web.WebViewModel
import velralin.com.baseproject.coreUi.repository.userRemoteToken

fun Context.movidaCargoIntent(): Intent =
    createWebViewIntent(WebViewModel(url = "https://www.autorent.example/cargo", title = "Autorent Cargo"))

fun Context.mensalFlexIntent(): Intent =
    createWebViewIntent(
        WebViewModel(url = "https://www.autorent.example/mensalflex/", title = "MensalFlex Autorent")
    )

fun Context.seminovosIntent(): Intent =
    createWebViewIntent(buildSeminovosModel(this))

fun Context.zeroKmIntent(): Intent =
    createWebViewIntent(WebViewModel(url = "https://www.zerokm-autorent.example/", title = "Autorent ZeroKM"))

fun Activity.openConformidade() {
    // Abre diretamente o WebView para a página de conformidade
    openWebView(
        WebViewModel(

            url = "https://www.autorent.example/conformidade",

            title = "Conformidade Autorent"
        )
    )
}

fun Context.openCargo() {
    openWebView(
        WebViewModel(

            url = "https://www.autorent.example/cargo",

            title = "Autorent Cargo"
        )
    )
}

fun Context.openMensalFlex() {
    openWebView(
        WebViewModel(

            url = "https://www.autorent.example/mensalflex/",

            title = "MensalFlex Autorent"
        )
    )
}

/**
 * Returns null without opening anything when activity is null. params is inserted after "?"
 * exactly as given, so it must already be a valid query string: "a=1&b=2" yields
 * ".../mensalflex/?a=1&b=2".
 */
fun openMensalFlexWithParams(activity: Activity?, params: String): Unit? = activity?.let {
    it.openWebView(
        WebViewModel(

            url = "https://www.autorent.example/mensalflex/?$params",

            title = "MensalFlex Autorent"
        )
    )
}

/**
 * Yields null when the fragment is null or not attached to an activity.
 */
fun openMensalFlexFromFragment(fragment: Fragment?, params: String): Unit? =
    fragment?.activity?.let { openMensalFlexWithParams(it, params) }

fun Context.openSeminovos() {
    openWebView(buildSeminovosModel(this))
}

fun Context.openZeroKm() {
    openWebView(
        WebViewModel(

            url = "https://www.zerokm-autorent.example/",

            title = "Autorent ZeroKM"
        )
    )
}

/**
 * Both branches pass the same positional arguments after the title; only the URL changes.
 */
private fun buildSeminovosModel(context: Context): WebViewModel {
    val authToken = context.userRemoteToken()
    return when {
        // The token is joined with "&" because seminovosUrl already has a query: a token "abc"
        // gives "...busca?mobile=true&hash=abc".
        authToken != null -> WebViewModel(
            url = "${seminovosUrl()}&hash=$authToken",

            title = "Seminovos Autorent",
            "#622279",
            "#622279",
            "#622279",
            true
        )

        else -> WebViewModel(
            url = seminovosUrl(),

            title = "Seminovos Autorent",
            "#622279",
            "#622279",
            "#622279",
            true
        )
    }
}

/**
 * Since this URL already ends in a query, any further parameters must be appended with "&".
 */
fun seminovosUrl(): String = "https://www.seminovos-autorent.example/busca?mobile=true"
