/*
 * Turns incoming link intents, string ids and web URLs into app navigation. A launch intent enters
 * through dispatchIntent, which checks the intent action first and its data URI second. URIs on
 * the app's own web hosts are mapped by path to an id, and openDeepLink turns each id into a
 * screen start, with several ids opening MainActivity on a given tab. deepLinkPendingIntent maps
 * the same kind of id to an Intent wrapped as a PendingIntent for later delivery instead of
 * starting anything. Each id that opens a MainActivity tab uses the same tab number in both
 * mappings.
 */
package app.deeplink

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.project.deepLinks.LinkDispatcherActivity
import br.com.jalvonex.movida.view.MainActivity
import app.brideto.mensalFlexIntent
import app.brideto.movidaCargoIntent
import app.brideto.openMensalFlex
import app.brideto.openSeminovos
import app.brideto.openZeroKm
import app.brideto.seminovosIntent
import app.brideto.zeroKmIntent
import navigation.createContactIntent
import navigation.createMovidaTravelIntent
import navigation.createOurServicesIntent
import navigation.createPromotionsIntent
import navigation.getMovidaAppIntent
import navigation.startContact
import navigation.startMovidaTravel
import navigation.startPromotions
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import app.partners.createPartnersHomeIntent
import app.partners.startPartnersHome
import app.prepago.ui.openPackages
import app.prepago.ui.packagesIntent
import velralin.com.baseproject.coreUi.view.activitys.faq.extentions.intentFaqMovida
import velralin.com.baseproject.coreUi.view.activitys.faq.extentions.openFaqMovida
import velralin.com.baseproject.toolbox.extentions.system.browseIntent
import velralin.com.baseproject.toolbox.extentions.system.start
import velralin.com.baseproject.toolbox.extentions.system.toPendingIntent
import app.rent.nav.createRentIntent
import app.rent.nav.openRentByTicket
import app.rent.nav.startRentHome
import app.userflow.startPasswordRecover
import java.util.Locale

/**
 * Public entry point; routing of the dispatcher activity's launch intent goes through
 * routeLaunchIntent.
 */
fun dispatchIntent(activity: LinkDispatcherActivity) {
    routeLaunchIntent(activity)
}

/**
 * Starts MainActivity with the tab index under the extra key "keyDeeplinkInHome".
 * FLAG_ACTIVITY_NEW_TASK lets this start from any Context, not only an Activity. SINGLE_TOP
 * delivers the intent to a MainActivity already on top instead of stacking a new one. The default
 * tab 0 is the fallback screen for unknown ids.
 */
private fun Context.startMainWithTab(tab: Int = 0) {
    val intent = intentFor<MainActivity>("keyDeeplinkInHome" to tab)
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/**
 * handleAction returns Unit, so handledAction is null only when the intent has no action. Any
 * action, known or not, takes the action path, and this line reads the data URI only for
 * action-less intents.
 */
private fun routeLaunchIntent(activity: LinkDispatcherActivity) {
    val handledAction = activity.intent.action?.let { handleAction(activity, it) }
    if (handledAction == null) {
        activity.intent.data?.let { uri ->
            handleUri(activity, uri)
        }
    }
}

/**
 * Checks the id against each known value in turn and returns after the first match. Ids with no
 * match open MainActivity on tab 0. This includes ids that deepLinkPendingIntent does map, such as
 * "com.pridera.produtos", "com.pridera.Kids" and "com.pridera.cargo". Comparison is exact and
 * case-sensitive.
 */
fun Context.openDeepLink(deepLink: String, bundle: Bundle? = null) {
    if (deepLink == "com.pridera.movidaViagem") {
        startMovidaTravel()
        return
    }
    if (deepLink == "com.pridera.prepago") {
        openPackages()
        return
    }
    if (deepLink == "com.pridera.fidelidade") {
        startMainWithTab(3)
        return
    }
    if (deepLink == "com.pridera.parcerias") {
        startPartnersHome()
        return
    }
    if (deepLink == "com.pridera.mensalflex") {
        openMensalFlex()
        return
    }
    if (deepLink == "com.pridera.alugar") {
        startMainWithTab()
        return
    }
    if (deepLink == "com.pridera.promocoes") {
        startPromotions()
        return
    }
    if (deepLink == "com.pridera.seminovos") {
        openSeminovos()
        return
    }
    if (deepLink == "com.pridera.perfil") {
        startMainWithTab(4)
        return
    }
    if (deepLink == "com.pridera.atendimento") {
        startContact()
        return
    }
    if (deepLink == "com.pridera.zerokm") {
        openZeroKm()
        return
    }
    if (deepLink == "com.pridera.help") {
        openFaqMovida()
        return
    }
    if (deepLink == "com.pridera.rent") {
        // A bundle holding the "cupom" key opens the rent flow for that coupon, passing an empty
        // string if the stored value is null. A null bundle or a missing key opens the rent home.
        if (bundle?.containsKey("cupom") == true)
            openRentByTicket(bundle.getString("cupom", ""))
        else
            startRentHome()
        return
    }
    if (deepLink == "com.pridera.reservas") {
        startMainWithTab(1)
        return
    }
    if (deepLink == "com.pridera.lojas") {
        startMainWithTab(2)
        return
    }
    startMainWithTab()
}

/**
 * Builds the same MainActivity intent as startMainWithTab but without FLAG_ACTIVITY_NEW_TASK. The
 * result is wrapped by toPendingIntent instead of being started here.
 */
private fun createMainIntent(context: Context, tab: Int): Intent {
    val intent = context.intentFor<MainActivity>("keyDeeplinkInHome" to tab)
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    return intent
}

/**
 * Unknown ids fall back to MainActivity tab 0. The coupon is read only for "com.pridera.rent".
 */
fun Context.deepLinkPendingIntent(deeplink: String, coupon: String?): PendingIntent {
    val context = this
    // Every branch of the when yields an Intent, so the single toPendingIntent call at the end
    // wraps whichever one was chosen.
    return when (deeplink) {
        "com.pridera.movidaViagem" -> context.createMovidaTravelIntent()
        "com.pridera.prepago" -> context.packagesIntent()
        "com.pridera.fidelidade" -> createMainIntent(context, 3)
        "com.pridera.parcerias" -> context.createPartnersHomeIntent()
        "com.pridera.mensalflex" -> context.mensalFlexIntent()
        "com.pridera.alugar" -> createMainIntent(context, 0)
        "com.pridera.promocoes" -> context.createPromotionsIntent()
        "com.pridera.seminovos" -> context.seminovosIntent()
        "com.pridera.produtos" -> context.createOurServicesIntent()
        "com.pridera.perfil" -> createMainIntent(context, 4)
        "com.pridera.atendimento" -> context.createContactIntent()
        "com.pridera.zerokm" -> context.zeroKmIntent()
        "com.pridera.Kids" -> context.getMovidaAppIntent()
        "com.pridera.help" -> context.intentFaqMovida()
        "com.pridera.rent" -> context.createRentIntent(coupon)
        "com.pridera.reservas" -> createMainIntent(context, 1)
        "com.pridera.cargo" -> context.movidaCargoIntent()
        "com.pridera.lojas" -> createMainIntent(context, 2)
        else -> createMainIntent(context, 0)
    }.toPendingIntent(context)
}

/**
 * Only http and https URIs are routed; other schemes do nothing. Scheme and host are lowercased
 * with Locale.ROOT so the comparisons do not depend on the device language. The hosts named by
 * R.string.url1 and url2 map paths to ids, two further host pairs map straight to ids, and any
 * other host just shows the URI in a toast.
 */
private fun handleUri(activity: LinkDispatcherActivity, uri: Uri) {
    val scheme = uri.scheme!!.lowercase(Locale.ROOT)
    val host = uri.host!!.lowercase(Locale.ROOT)
    if ("http" == scheme || "https" == scheme) {
        if (host == activity.getString(R.string.url1) || host == activity.getString(R.string.url2)) {
            // Path without a single trailing slash
            val path =
                uri.path?.takeIf { "/" == it.takeLast(1) }
                    ?.let { it.dropLast(1) } ?: uri.path
            // Example: "/lojas/" trims to "/lojas" and opens tab 2, while "/" trims to "", which
            // the home branch matches. A null path stays null and falls to else.
            when (path) {
                "/seminovos" -> activity.openDeepLink("com.pridera.seminovos")
                "/zerokm" -> activity.openDeepLink("com.pridera.zerokm")
                "/dicas-de-viagem-com-carro-alugado" -> activity.openDeepLink("com.pridera.movidaViagem")
                "/contato" -> activity.openDeepLink("com.pridera.atendimento")
                "/reserva/escolha-seu-veiculo" -> activity.openDeepLink("com.pridera.rent")
                "/perguntas-frequentes" -> activity.openDeepLink("com.pridera.help")
                "/prepago/recarga" -> activity.openDeepLink("com.pridera.prepago")
                "/parcerias" -> activity.openDeepLink("com.pridera.parcerias")
                "/usuario/listar-reservas" -> activity.openDeepLink("com.pridera.reservas")
                "/usuario/dados-cadastrais" -> activity.openDeepLink("com.pridera.perfil")
                "", "/home", "/" -> activity.openDeepLink("com.pridera.alugar")
                "/lojas" -> activity.openDeepLink("com.pridera.lojas")
                "/usuario/extratopontos" -> activity.openDeepLink("com.pridera.fidelidade")
                "/promocoes", "/promocoes/" -> activity.openDeepLink("com.pridera.promocoes")
                "/mensalflex" -> activity.openDeepLink("com.pridera.mensalflex")
                else -> {
                    // Example: ".../forgotPassword/123/abc" gives key 123 and second parameter
                    // "abc". ".../forgotPassword/123" gives a null second parameter. A key
                    // segment that is missing or not an Int gives key 0. Any other unmatched path
                    // on these hosts opens in the browser.
                    if (uri.toString().contains("forgotPassword")) {
                        // uri.toString() includes any query, so ".../forgotPassword/123/abc?x=1"
                        // passes "abc?x=1" as the second parameter. A URL that contains
                        // "forgotPassword" without the surrounding slashes yields an empty key,
                        // which becomes 0.
                        val url = uri.toString().split("/forgotPassword/")
                        val params = url.getOrElse(1) { "" }.split("/")
                        val key = params.getOrElse(0) { "0" }
                        activity.startPasswordRecover(
                            key.toIntOrNull() ?: 0,
                            params.getOrNull(1)
                        )
                    } else
                        browseIntent(uri.toString()).start(activity)
                }

            }
        } else when {
            (host == "www.carrosusados.example" || host == "carrosusados.example") ->
                activity.openDeepLink("com.pridera.seminovos")
            (host == "www.carroszero.example" || host == "carroszero.example") ->
                activity.openDeepLink("com.pridera.zerokm")
            else -> activity.toast(uri.toString())
        }
    }
}

/**
 * The "seminovos" action opens that screen without looking at the data URI. Every other action
 * routes the data URI, if present, exactly as an action-less intent would be routed.
 */
private fun handleAction(activity: LinkDispatcherActivity, action: String) {
    if (action == "seminovos") {
        activity.openDeepLink("com.pridera.seminovos")
    } else {
        activity.intent.data?.let { uri ->
            handleUri(activity, uri)
        }
    }
}
