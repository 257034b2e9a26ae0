/*
 * Fills in BaseApplication's navigation hooks by forwarding most of them to navigators and helper
 * functions from other modules. JSON payloads are parsed with Gson into the type their screen
 * expects, and navigation is skipped when parsing yields null. onCreate stores the version name
 * and code before the base class initialises. callHome is left empty, and buildVariant always
 * reports false.
 */
package br.com.jalvonex.movida.application

import android.os.Bundle
import app.booking2.ReservationDetailResponse
import app.deeplink.addPackagePrefix
import app.deeplink.openDeepLink
import app.profile2.openCnh
import app.rent.nav.openRentByTicket
import app.rent.nav.openRentFromStore
import app.reservation.navigation.ReservationNavigator
import app.userflow.startLoginSocial
import com.google.gson.Gson
import navigation.startEvaluationWithUri
import velralin.com.baseproject.application.BaseApplication
import velralin.com.baseproject.coreUi.repository.prefs.setAppVersion
import velralin.com.baseproject.coreUi.repository.prefs.setAppVersionCode
import store.StoreResponse

class MovidaApplication : BaseApplication() {

    override fun buildVariant(): Boolean = false

    override fun onCreate() {
        // Stored before super.onCreate runs, so the version values are already set when the base
        // class's setup executes.
        this.setAppVersion("3.11.33")
        this.setAppVersionCode(511033)
        super.onCreate()

        // Call default to context
        context
    }

    override fun callHome() {
    }

    /**
     * callDetailsByID and callResumeByID both open the resume-by-id screen with identical
     * arguments.
     */
    override fun callDetailsByID(id: String, email: String, cell: String) {
        ReservationNavigator.openResumeByIdActivity(
            context, id, email, cell
        )
    }

    override fun callResumeByID(id: String, email: String, cell: String) {
        ReservationNavigator.openResumeByIdActivity(
            context,
            id,
            email,
            cell
        )
    }

    override fun callRentWithTicket(ticket: String) {
        openRentByTicket(ticket)
    }

    override fun callRent(json: String) {
        // Gson's fromJson gives null for empty input, which opens nothing; malformed JSON throws
        // to the caller instead.
        val bookingPathData = Gson().fromJson(json, StoreResponse.StoreData::class.java)
        if (bookingPathData != null) {
            openRentFromStore(bookingPathData)
        }
    }

    override fun callResume(json: String, email: String, cell: String) {
        // Same null guard as callRent: no resume screen opens without a parsed reservation.
        val jsonResponse = Gson().fromJson(json, ReservationDetailResponse::class.java)
        if (jsonResponse != null) {
            ReservationNavigator.openResumeActivity(
                context, jsonResponse, email, cell
            )
        }
    }

    override fun callLogin() {
        startLoginSocial()
    }

    override fun callCnh() {
        openCnh()
    }

    override fun callShare(uri: String) {
        // Passes the application itself as the context together with the raw URI string.
        startEvaluationWithUri(this, uri = uri)
    }

    override fun deepLinkAppsFlier(deeplink: String, bundle: Bundle) {
        // The deep link gets the package prefix first, the same step PushNotification takes before
        // building its pending intent.
        openDeepLink(deeplink.addPackagePrefix(), bundle)
    }

    companion object

}
