/*
 * Extension functions that build TrackEvent objects and send each one to the AppsFlyer, Firebase
 * and Facebook trackers, in that order. Generic events go from sendEvent through sendFor, which
 * normalizes them with verifyData before dispatch. Rating and commerce events skip verifyData and
 * call each tracker's dedicated method. Before those purchase, cart and payment calls, the user
 * id, or "offline", is stamped onto the model.
 */
package velralin.com.baseproject.marketing

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import velralin.com.baseproject.coreUi.repository.userID
import velralin.com.baseproject.marketing.appsFlyer.AppsFlyerTrack
import velralin.com.baseproject.marketing.facebook.FacebookTrack
import velralin.com.baseproject.marketing.firebase.FireBaseTrack
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.marketing.track.models.TrackEventAddToCart
import velralin.com.baseproject.marketing.track.models.TrackEventPaymentMethod
import velralin.com.baseproject.marketing.track.models.TrackEventRentPurchase
import velralin.com.baseproject.toolbox.libs.firebase.sendException

fun Fragment?.createEvent(tag: String = "", bundle: Bundle? = null): TrackEvent {
    // When no tag is given, the host activity's class name is used; a null or detached fragment
    // leaves it empty, and verifyData fills it later from the sending activity.
    val tagName = tag.ifEmpty { this?.activity?.javaClass?.simpleName ?: "" }
    return TrackEvent(tagName, bundle)
}

fun Fragment?.createNullEvent(): TrackEvent {
    // The literal "null" tag is the marker verifyData clears to an empty tag while skipping its
    // user-id step.
    return TrackEvent("null", null)
}

/**
 * Sends nothing and yields null while the fragment has no activity.
 */
fun Fragment.sendEvent(trackEvent: TrackEvent) = activity?.let { sendFor(it, trackEvent) }

fun Fragment.sendEvent(tag: String, bundle: Bundle? = null) = sendEvent(TrackEvent(tag, bundle))
fun Activity?.createEvent(tag: String = "", bundle: Bundle? = null): TrackEvent {
    return TrackEvent(tag, bundle)
}

fun Activity?.createNullEvent(): TrackEvent {
    return TrackEvent("null", null)
}

fun Activity.sendEvent(trackEvent: TrackEvent) = sendFor(this, trackEvent)
fun Activity.sendEvent(tag: String, bundle: Bundle? = null) = sendEvent(TrackEvent(tag, bundle))

fun createEvent(tag: String = "", bundle: Bundle? = null): TrackEvent {
    return TrackEvent(tag, bundle)
}

fun Activity.sendEventRentRating(rating: Int) {
    // These three calls are not wrapped like sendFor, so an exception from one tracker skips the
    // rest and reaches the caller.
    AppsFlyerTrack.ratingRent(this, rating)
    FireBaseTrack.ratingRent(this, rating)
    FacebookTrack.ratingRent(this, rating)
}

fun Activity.sendEventAppRating(rating: Int, msg: String) {
    AppsFlyerTrack.ratingApp(this, rating, msg)
    FireBaseTrack.ratingApp(this, rating, msg)
    FacebookTrack.ratingApp(this, rating, msg)
}

fun Activity.sendEventAddedToCart(product: TrackEventAddToCart) {
    product.userID = verifyLogin()
    AppsFlyerTrack.sendAddedToCart(this, product)
    FireBaseTrack.sendAddedToCart(this, product)
    FacebookTrack.sendAddedToCart(this, product)
}

fun Activity.sendEventAddedPaymentMethod(method: TrackEventPaymentMethod? = TrackEventPaymentMethod()) {
    // A null argument skips the id stamp but is still handed to each tracker.
    method?.userID = verifyLogin()
    AppsFlyerTrack.sendAddedPaymentMethod(this, method)
    FireBaseTrack.sendAddedPaymentMethod(this, method)
    FacebookTrack.sendAddedPaymentMethod(this, method)
}

fun Activity.sendEventPurchase(rentData: TrackEventRentPurchase, list: MutableList<TrackEventAddToCart>? = null) {
    rentData.userID = verifyLogin()
    AppsFlyerTrack.sendPurchase(this, rentData, list)
    FireBaseTrack.sendPurchase(this, rentData, list)
    FacebookTrack.sendPurchase(this, rentData, list)
}

fun Activity.sendEventPurchaseBuy(rentData: TrackEventRentPurchase, list: MutableList<TrackEventAddToCart>? = null) {
    rentData.userID = verifyLogin()
    AppsFlyerTrack.sendPurchaseBuy(this, rentData, list)
    FireBaseTrack.sendPurchaseBuy(this, rentData, list)
    FacebookTrack.sendPurchaseBuy(this, rentData, list)
}

private fun Activity.verifyLogin() = userID() ?: "offline"

private fun sendFor(act: Activity, fm: TrackEvent) {
    try {
        val it = fm.verifyData(act)
        AppsFlyerTrack.trackEvent(act, it.tagEvent, it.bundleEvent)
        FireBaseTrack.trackEvent(act, it.tagEvent, it.bundleEvent)
        FacebookTrack.trackEvent(act, it.tagEvent, it.bundleEvent)
    } catch (e: Exception) {
        e.sendException()
    }
}
