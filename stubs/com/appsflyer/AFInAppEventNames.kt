// Stand-in for the AppsFlyer SDK's event and parameter names (see AppsFlyerLib).
package com.appsflyer

/**
 * Both objects keep only a few of the SDK's names, with its values.
 */
object AFInAppEventType {
    const val ADD_PAYMENT_INFO = "af_add_payment_info"
    const val ADD_TO_CART = "af_add_to_cart"
    const val PURCHASE = "af_purchase"
}

object AFInAppEventParameterName {
    const val CONTENT = "af_content"
    const val CONTENT_ID = "af_content_id"
    const val CONTENT_TYPE = "af_content_type"
    const val CURRENCY = "af_currency"
    const val PRICE = "af_price"
    const val QUANTITY = "af_quantity"
    const val RECEIPT_ID = "af_receipt_id"
    const val REVENUE = "af_revenue"
    const val SUCCESS = "af_success"
}
