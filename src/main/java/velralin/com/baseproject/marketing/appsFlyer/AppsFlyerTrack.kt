/*
 * Sends the app's tracking events to AppsFlyer. Each TrackContract.Core method copies fields of
 * its model into a fresh HashMap and passes it, with the activity and an event name, to
 * AppsFlyerLib.getInstance().logEvent. The maps are typed as nullable but are always created, so
 * every ?.put runs. Cart and purchase events share the same af_destination and af_date keys, and
 * sendPurchaseBuy logs nothing.
 */
package velralin.com.baseproject.marketing.appsFlyer

import android.app.Activity
import android.os.Bundle
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import velralin.com.baseproject.marketing.track.contract.TrackContract
import velralin.com.baseproject.marketing.track.models.TrackEventAddToCart
import velralin.com.baseproject.marketing.track.models.TrackEventPaymentMethod
import velralin.com.baseproject.marketing.track.models.TrackEventRentPurchase
import velralin.com.baseproject.toolbox.extentions.system.files.toMap

object AppsFlyerTrack : TrackContract.Core {

    override fun ratingApp(activity: Activity, note: Int, msg: String) {
        val eventValue: MutableMap<String?, Any?>? = HashMap()
        eventValue?.put("note", note)
        eventValue?.put("msg", msg)
        AppsFlyerLib.getInstance().logEvent(
            activity,
            "rating", eventValue
        )
    }

    /**
     * Logs under the same name, rating, as ratingApp, so the two can be told apart only by whether
     * msg is present.
     */
    override fun ratingRent(activity: Activity, note: Int) {
        val eventValue: MutableMap<String?, Any?>? = HashMap()
        eventValue?.put("note", note)
        AppsFlyerLib.getInstance().logEvent(activity, "rating", eventValue)
    }


    /**
     * A null method still logs the event, with UserID mapped to null; SUCCESS is always true.
     */
    override fun sendAddedPaymentMethod(activity: Activity, method: TrackEventPaymentMethod?) {
        val eventValue: MutableMap<String?, Any?>? = HashMap()
        eventValue?.put("UserID", method?.userID)
        eventValue?.put(AFInAppEventParameterName.SUCCESS, true)
        AppsFlyerLib.getInstance().logEvent(
            activity,
            AFInAppEventType.ADD_PAYMENT_INFO, eventValue
        )
    }

    /**
     * localRetiradaCodigoIata and dataRetirada go to the _a keys, and localDevolucaoCodigoIata and
     * dataDevolucao go to the _b keys; valorTotal is sent as PRICE.
     */
    override fun sendAddedToCart(activity: Activity, product: TrackEventAddToCart) {
        val eventValue: MutableMap<String?, Any?>? = HashMap()
        eventValue?.put("UserID", product.userID)
        eventValue?.put("af_destination_a", product.localRetiradaCodigoIata)
        eventValue?.put("af_destination_b", product.localDevolucaoCodigoIata)
        eventValue?.put("af_date_a", product.dataRetirada)
        eventValue?.put("af_date_b", product.dataDevolucao)
        eventValue?.put(
            AFInAppEventParameterName.CONTENT_ID,
            product.produtoID
        )
        eventValue?.put(
            AFInAppEventParameterName.CONTENT_TYPE,
            product.itemCategoria
        )
        eventValue?.put(
            AFInAppEventParameterName.CONTENT, product.itemNome
        )
        eventValue?.put(
            AFInAppEventParameterName.CURRENCY,
            product.CURRENCY
        )
        eventValue?.put(
            AFInAppEventParameterName.QUANTITY,
            product.quantidade
        )
        eventValue?.put(
            AFInAppEventParameterName.PRICE,
            product.valorTotal
        )
        AppsFlyerLib.getInstance().logEvent(
            activity,
            AFInAppEventType.ADD_TO_CART, eventValue
        )
    }

    /**
     * Uses the same destination and date keys as the cart event for the reservation, with
     * reservaID as RECEIPT_ID and valorTotal as REVENUE rather than PRICE.
     */
    override fun sendPurchase(
        activity: Activity,
        reservation: TrackEventRentPurchase,
        list: List<TrackEventAddToCart>?
    ) {
        val eventValue: MutableMap<String?, Any?>? = HashMap()
        eventValue?.put("UserID", reservation.userID)
        eventValue?.put(
            AFInAppEventParameterName.CURRENCY,
            reservation.CURRENCY
        )
        eventValue?.put("af_destination_b", reservation.localDevolucaoCodigoIata)
        eventValue?.put("af_destination_a", reservation.localRetiradaCodigoIata)
        eventValue?.put("af_date_b", reservation.dataDevolucao)
        eventValue?.put("af_date_a", reservation.dataRetirada)
        eventValue?.put(
            AFInAppEventParameterName.RECEIPT_ID,
            reservation.reservaID
        )
        eventValue?.put(
            AFInAppEventParameterName.REVENUE,
            reservation.valorTotal
        )
        eventValue?.put(
            AFInAppEventParameterName.QUANTITY,
            reservation.quantidade
        )
        AppsFlyerLib.getInstance().logEvent(
            activity, AFInAppEventType.PURCHASE, eventValue
        )
    }

    /**
     * Returns Unit without logging; among the trackers here, only FireBaseTrack sends this event.
     */
    override fun sendPurchaseBuy(
        activity: Activity,
        reservation: TrackEventRentPurchase,
        list: List<TrackEventAddToCart>?
    ) = Unit

    /**
     * A null bundle yields a null map, which is passed to logEvent as is; otherwise the map comes
     * from the toMap extension.
     */
    override fun trackEvent(activity: Activity, tagTrack: String, bundle: Bundle?) {
        val map = bundle?.toMap()
        AppsFlyerLib.getInstance().logEvent(
            activity,
            tagTrack,
            map
        )
    }
}
