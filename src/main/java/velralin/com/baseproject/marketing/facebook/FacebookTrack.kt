/*
 * Sends the tracking events to the Facebook event logger. Every method creates a new FbLogger from
 * the activity and logs a Bundle built from its arguments. Ratings use rating and rent_rating,
 * payment and cart use fb_mobile_ names, and purchases go through logPurchase. Currency is fixed
 * at BRL here, while the other trackers read it from the models' CURRENCY.
 */
package velralin.com.baseproject.marketing.facebook

import android.app.Activity
import android.os.Bundle
import eventlogger.FbLogger
import com.google.gson.Gson
import java.math.BigDecimal
import java.util.Currency
import velralin.com.baseproject.marketing.track.contract.TrackContract
import velralin.com.baseproject.marketing.track.models.TrackEventAddToCart
import velralin.com.baseproject.marketing.track.models.TrackEventPaymentMethod
import velralin.com.baseproject.marketing.track.models.TrackEventRentPurchase

object FacebookTrack : TrackContract.Core {

    override fun ratingApp(activity: Activity, note: Int, msg: String) {
        val fbLogger = FbLogger.newLogger(activity)
        val bundle = Bundle()
        bundle.putInt("note", note)
        bundle.putString("msg", msg)
        fbLogger.logEvent("rating", bundle)
    }

    override fun ratingRent(activity: Activity, note: Int) {
        val fbLogger = FbLogger.newLogger(activity)
        val bundle = Bundle()
        bundle.putInt("note", note)
        fbLogger.logEvent("rent_rating", bundle)
    }

    override fun sendAddedPaymentMethod(activity: Activity, method: TrackEventPaymentMethod?) {
        val logger: FbLogger = FbLogger.newLogger(activity)
        val params = Bundle()
        // fb_success is sent as the int 1, not as a boolean.
        params.putInt("fb_success", 1)
        params.putString("UserID", method?.userID)
        logger.logEvent(
            "fb_mobile_add_payment_info", params
        )
    }

    /**
     * The whole product is serialized with Gson into fb_content, and valorTotal is passed as the
     * event's value rather than inside the Bundle.
     */
    override fun sendAddedToCart(activity: Activity, product: TrackEventAddToCart) {
        val logger: FbLogger = FbLogger.newLogger(activity)
        val parameters = Bundle()
        parameters.putString(
            "fb_content",
            Gson().toJson(product)
        )
        parameters.putString(
            "fb_content_id",
            product.produtoID
        )
        parameters.putString("fb_content_type", "product")
        parameters.putString("fb_currency", "BRL")
        logger.logEventWithValue(
            "fb_mobile_add_to_cart",
            (product.valorTotal),
            parameters
        )
    }

    override fun sendPurchase(
        activity: Activity,
        reservation: TrackEventRentPurchase,
        list: List<TrackEventAddToCart>?
    ) {
        // fb_content holds the cart list as JSON; Gson turns a null list into the text null.
        val params = Bundle()
        params.putString(
            "fb_content", Gson().toJson(list)
        )
        val logger: FbLogger = FbLogger.newLogger(activity)
        val totalDouble = reservation.valorTotal
        // The amount is built from the Double's string form, so 199.9 becomes exactly 199.9
        // instead of the long binary expansion that BigDecimal(199.9) would give.
        logger.logPurchase(
            BigDecimal(totalDouble.toString()),
            Currency.getInstance("BRL"),
            params
        )
    }

    override fun sendPurchaseBuy(
        activity: Activity,
        reservation: TrackEventRentPurchase,
        list: List<TrackEventAddToCart>?
    ) = Unit

    /**
     * The caller's bundle is logged unchanged, including when it is null.
     */
    override fun trackEvent(activity: Activity, tagTrack: String, bundle: Bundle?) {
        val fbLogger = FbLogger.newLogger(activity)
        fbLogger.logEvent(tagTrack, bundle)
    }
}
