/*
 * Sends the tracking events to Firebase Analytics. Most methods get the analytics instance through
 * getFirebaseAnalytics, which also sets the ClientID user property to the app token when one is
 * available; the two rating methods call FirebaseAnalytics.getInstance directly and skip that
 * step. Cart and purchase methods copy model fields into a Bundle using Firebase's standard
 * parameter names plus custom origin, destination, start_date and end_date keys. sendPurchase and
 * sendPurchaseBuy build nearly the same Bundle but log under different event names, and trackEvent
 * can also set the user ID from its bundle.
 */
package velralin.com.baseproject.marketing.firebase

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import velralin.com.baseproject.marketing.track.contract.TrackContract
import velralin.com.baseproject.marketing.track.models.TrackEventAddToCart
import velralin.com.baseproject.marketing.track.models.TrackEventPaymentMethod
import velralin.com.baseproject.marketing.track.models.TrackEventRentPurchase
import velralin.com.baseproject.toolbox.libs.firebase.getFirebaseAppToken

object FireBaseTrack : TrackContract.Core {
    /**
     * Sets ClientID on every call when getFirebaseAppToken returns a token; a null token leaves
     * the property unchanged, and the instance is still returned.
     */
    private fun getFirebaseAnalytics(activity: Activity): FirebaseAnalytics {
        val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        val token = getFirebaseAppToken(activity)
        token?.also {
            mFirebaseAnalytics.setUserProperty(
                "ClientID",
                it
            )
        }
        return mFirebaseAnalytics
    }

    /**
     * Uses the instance directly, so unlike the cart and purchase methods it does not refresh
     * ClientID first.
     */
    override fun ratingApp(activity: Activity, note: Int, msg: String) {
        val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        val bundle = Bundle()
        bundle.putInt("note", note)
        bundle.putString("msg", msg)
        mFirebaseAnalytics.logEvent("rating", bundle)
    }

    /**
     * Logs as rent_rating, a separate name from the rating used by ratingApp.
     */
    override fun ratingRent(activity: Activity, note: Int) {
        val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        val bundle = Bundle()
        bundle.putInt("note", note)
        mFirebaseAnalytics.logEvent("rent_rating", bundle)
    }

    /**
     * A null method still logs the event, with a null UserID.
     */
    override fun sendAddedPaymentMethod(activity: Activity, method: TrackEventPaymentMethod?) {
        val firebaseAnalytics = getFirebaseAnalytics(activity)
        val params = Bundle()
        params.putString("UserID", method?.userID)
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.ADD_PAYMENT_INFO,
            params
        )
    }

    override fun sendAddedToCart(activity: Activity, product: TrackEventAddToCart) {
        val firebaseAnalytics = getFirebaseAnalytics(activity)
        val params = Bundle()
        params.putString("UserID", product.userID)
        // origin and destination take the IATA codes, and start_date and end_date take the dates,
        // matching the keys sendPurchase uses.
        params.putString("origin", product.localRetiradaCodigoIata)
        params.putString("destination", product.localDevolucaoCodigoIata)
        params.putString("start_date", product.dataRetirada)
        params.putString("end_date", product.dataDevolucao)
        params.putString(
            FirebaseAnalytics.Param.ITEM_ID,
            product.produtoID
        )
        params.putString("item_category", product.itemCategoria)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, product.itemNome)
        params.putString(
            FirebaseAnalytics.Param.CURRENCY,
            product.CURRENCY
        )
        // quantidade is stored as a long and valorTotal as a double, so the model must keep those
        // types for these calls to compile.
        params.putLong(
            FirebaseAnalytics.Param.QUANTITY,
            product.quantidade
        )
        params.putDouble(
            FirebaseAnalytics.Param.PRICE,
            product.valorTotal
        )

        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.ADD_TO_CART,
            params
        )
    }

    override fun sendPurchase(
        activity: Activity,
        reservation: TrackEventRentPurchase,
        list: List<TrackEventAddToCart>?
    ) {
        val firebaseAnalytics = getFirebaseAnalytics(activity)
        val params = Bundle()
        params.putString("UserID", reservation.userID)
        // cupom is sent as COUPON; a null cupom is stored as a null string value.
        params.putString(FirebaseAnalytics.Param.COUPON, reservation.cupom)
        params.putString(
            FirebaseAnalytics.Param.CURRENCY,
            reservation.CURRENCY
        )
        params.putString(
            "destination",
            reservation.localDevolucaoCodigoIata
        )
        params.putString("origin", reservation.localRetiradaCodigoIata)
        params.putString("end_date", reservation.dataDevolucao)
        params.putString("start_date", reservation.dataRetirada)
        params.putString(
            FirebaseAnalytics.Param.TRANSACTION_ID,
            reservation.reservaID
        )
        // valorTotal becomes VALUE here, while the cart event sends it as PRICE, and taxAdm goes
        // out as TAX.
        params.putDouble(
            FirebaseAnalytics.Param.VALUE,
            reservation.valorTotal
        )
        params.putDouble(
            FirebaseAnalytics.Param.TAX,
            reservation.taxAdm
        )
        params.putLong(
            FirebaseAnalytics.Param.QUANTITY,
            reservation.quantidade
        )
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.PURCHASE,
            params
        )
    }

    /**
     * Sends the same fields as sendPurchase minus TRANSACTION_ID and TAX, logged under the custom
     * event name comprar instead of PURCHASE.
     */
    override fun sendPurchaseBuy(
        activity: Activity,
        reservation: TrackEventRentPurchase,
        list: List<TrackEventAddToCart>?
    ) {
        val firebaseAnalytics = getFirebaseAnalytics(activity)
        val params = Bundle()
        params.putString("UserID", reservation.userID)
        params.putString(FirebaseAnalytics.Param.COUPON, reservation.cupom)
        params.putString(
            FirebaseAnalytics.Param.CURRENCY,
            reservation.CURRENCY
        )
        params.putString(
            "destination",
            reservation.localDevolucaoCodigoIata
        )
        params.putString("origin", reservation.localRetiradaCodigoIata)
        params.putString("end_date", reservation.dataDevolucao)
        params.putString("start_date", reservation.dataRetirada)
        params.putDouble(
            FirebaseAnalytics.Param.VALUE,
            reservation.valorTotal
        )
        params.putLong(
            FirebaseAnalytics.Param.QUANTITY,
            reservation.quantidade
        )
        firebaseAnalytics.logEvent(
            "comprar",
            params
        )
    }

    override fun trackEvent(activity: Activity, tagTrack: String, bundle: Bundle?) {
        val firebaseAnalytics = getFirebaseAnalytics(activity)
        // When the bundle holds a UserID string, it becomes the Firebase user ID before the event
        // is logged; a null bundle skips this and logs the event without parameters.
        bundle?.getString("UserID")?.also {
            firebaseAnalytics.setUserId(it)
        }
        firebaseAnalytics.logEvent(tagTrack, bundle)
    }
}
