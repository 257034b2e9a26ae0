/*
 * Declares the tracking operations an implementation must provide; each takes the calling Activity
 * plus either an event model or rating values.
 */
package velralin.com.baseproject.marketing.track.contract

import android.app.Activity
import android.os.Bundle
import velralin.com.baseproject.marketing.track.models.TrackEventAddToCart
import velralin.com.baseproject.marketing.track.models.TrackEventPaymentMethod
import velralin.com.baseproject.marketing.track.models.TrackEventRentPurchase

interface TrackContract {
    interface Core {
        fun trackEvent(activity: Activity, tag: String, params: Bundle?)

        fun sendAddedToCart(activity: Activity, item: TrackEventAddToCart)

        /**
         * Takes the order summary plus an optional list of cart items, which callers may pass as
         * null.
         */
        fun sendPurchase(
            activity: Activity,
            item: TrackEventRentPurchase,
            list: List<TrackEventAddToCart>?
        )

        fun sendPurchaseBuy(
            activity: Activity,
            item: TrackEventRentPurchase,
            list: List<TrackEventAddToCart>?
        )

        /**
         * The payment-method item is nullable, so implementations must handle a null argument.
         */
        fun sendAddedPaymentMethod(activity: Activity, item: TrackEventPaymentMethod?)

        fun ratingApp(activity: Activity, rating: Int, message: String)

        fun ratingRent(activity: Activity, rating: Int)
    }
}
