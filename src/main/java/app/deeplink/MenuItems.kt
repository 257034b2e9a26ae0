/*
 * Supplies the notification channel, click action and icon for ids of the form
 * "com.pridera.<name>". channelForPackage picks a channel by exact id, openMenuTarget runs the
 * action for a menu id, and iconFor gives the drawable shown for that id. addPackagePrefix builds
 * such ids from short names. Home-screen ids are not started here; they are passed as a tab index
 * to the caller's callback, using the same index per id as the deep link router.
 */
package app.deeplink

import android.app.Activity
import android.content.Context
import br.com.jalvonex.movida.R
import app.brideto.openCargo
import app.brideto.openMensalFlex
import app.brideto.openSeminovos
import app.brideto.openZeroKm
import navigation.startContact
import navigation.startDeezer
import navigation.startMovidaTravel
import navigation.startOurServices
import navigation.startPromotions
import navigation.trackKidsAndLaunchApp
import app.partners.startPartnersHome
import app.prepago.ui.openPackages
import velralin.com.baseproject.coreUi.view.activitys.faq.extentions.goFaqMovida
import velralin.com.baseproject.toolbox.libs.firebase.sendToFireBaseCrashlytics
import velralin.com.baseproject.toolbox.system.notification.model.NotificationChannelModel
import app.rent.nav.startRentInverted

/**
 * Fallback channel, used for a null id and for every id without its own channel.
 */
fun defaultChannel() = NotificationChannelModel("Informações", "Informações sobre a Rodavia, carros, promoções e mais.")

/**
 * Only "com.pridera.Kids" and "com.pridera.seminovos" get their own channels. Matching is
 * case-sensitive, so "com.pridera.kids" gets the default.
 */
fun Context.channelForPackage(packageName: String?): NotificationChannelModel {
    return if (packageName == null)
        defaultChannel()
    else if (packageName == "com.pridera.Kids")
        NotificationChannelModel("Rodavia Kids", "Se divirta com os jogos do rodavia kids.")
    else if (packageName == "com.pridera.seminovos")
        NotificationChannelModel("Seminovos Rodavia", "Acompanhe é siga as promoções dos seminovos rodavia.")
    else
        defaultChannel()
}

/**
 * Each id is tested in order and the first match returns. The home-tab ids call callbackScreenHome
 * instead of starting an activity, leaving the tab switch to the caller: alugar gives 0, reservas
 * 1, lojas 2, fidelidade 3 and perfil 4.
 */
fun Activity.openMenuTarget(
    deepLink: String,
    callbackScreenHome: (Int) -> Unit
) {
    if (deepLink == "com.pridera.movidaViagem") {
        startMovidaTravel()
        return
    }
    if (deepLink == "com.pridera.prepago") {
        openPackages()
        return
    }
    if (deepLink == "com.pridera.fidelidade") {
        callbackScreenHome(3)
        return
    }
    if (deepLink == "com.pridera.groupbooking") {
        startRentInverted()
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
        callbackScreenHome(0)
        return
    }
    if (deepLink == "com.pridera.promocoes") {
        startPromotions()
        return
    }
    // This id is recognised but does nothing here; returning early keeps it out of the unknown-id
    // report at the end.
    if (deepLink == "com.pridera.config") {
        return
    }
    if (deepLink == "com.pridera.seminovos") {
        openSeminovos()
        return
    }
    if (deepLink == "com.pridera.produtos") {
        startOurServices()
        return
    }
    if (deepLink == "com.pridera.perfil") {
        callbackScreenHome(4)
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
    if (deepLink == "com.pridera.Kids") {
        trackKidsAndLaunchApp()
        return
    }
    if (deepLink == "com.pridera.help") {
        goFaqMovida()
        return
    }
    if (deepLink == "com.pridera.reservas") {
        callbackScreenHome(1)
        return
    }
    if (deepLink == "com.pridera.radioMovida") {
        startDeezer()
        return
    }
    // Handled like the config id: recognised, with no action and no report.
    if (deepLink == "com.pridera.debug") {
        return
    }
    if (deepLink == "com.pridera.cargo") {
        openCargo()
        return
    }
    if (deepLink == "com.pridera.lojas") {
        callbackScreenHome(2)
        return
    }

    // Reached only when no id above matched. An unknown id starts nothing and is only reported
    // through sendToFireBaseCrashlytics.
    sendToFireBaseCrashlytics("Unknown behaviour for item menu $deepLink")
}

/**
 * Returns the id paired with its drawable for each known id and Pair(null, null) otherwise, so a
 * null first value marks an unknown id. The groupbooking and cargo icons come from the base
 * project's resources, the rest from the app's R. The ids covered are the ones openMenuTarget acts
 * on, apart from config and debug.
 */
fun iconFor(itemId: String): Pair<String?, Int?> {
    return when (itemId) {
        "com.pridera.movidaViagem" -> Pair(itemId, R.drawable.ic_travel)
        "com.pridera.prepago" -> Pair(itemId, R.drawable.ic_icon_prepago_app)
        "com.pridera.fidelidade" -> Pair(itemId, R.drawable.ic_fidelity)
        "com.pridera.groupbooking" -> Pair(itemId, velralin.com.baseproject.R.drawable.ic_rent_by_group)
        "com.pridera.parcerias" -> Pair(itemId, R.drawable.ic_partner)
        "com.pridera.mensalflex" -> Pair(itemId, R.drawable.ic_mensalflex)
        "com.pridera.alugar" -> Pair(itemId, R.drawable.ic_rent)
        "com.pridera.promocoes" -> Pair(itemId, R.drawable.ic_signs)
        "com.pridera.seminovos" -> Pair(itemId, R.drawable.ic_seminovos)
        "com.pridera.produtos" -> Pair(itemId, R.drawable.ic_products)
        "com.pridera.perfil" -> Pair(itemId, R.drawable.ic_perfil)
        "com.pridera.atendimento" -> Pair(itemId, R.drawable.ic_icon_atendimento)
        "com.pridera.zerokm" -> Pair(itemId, R.drawable.ic_zero_km)
        "com.pridera.Kids" -> Pair(itemId, R.drawable.ic_icon_movida_kids)
        "com.pridera.help" -> Pair(itemId, R.drawable.ic_menu_help)
        "com.pridera.reservas" -> Pair(itemId, R.drawable.ic_my_rents)
        "com.pridera.radioMovida" -> Pair(itemId, R.drawable.ic_radio)
        "com.pridera.cargo" -> Pair(itemId, velralin.com.baseproject.R.drawable.ic_menu_cargo)
        "com.pridera.lojas" -> Pair(itemId, R.drawable.ic_shop)
        else -> Pair(null, null)
    }
}

/**
 * "help".addPackagePrefix() gives "com.pridera.help", the form that the menu and deep link ids are
 * compared against.
 */
fun String.addPackagePrefix(): String {
    // The prefix is added unconditionally, so a string that already has it gets it twice.
    return "com.pridera." + this
}
