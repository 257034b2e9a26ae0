/*
 * Mutable payment totals kept as strings defaulting to "0.00", with optional points data.
 */
package app.model3

import points.ResponsePoints

data class PaymentModel(
    var totalPrice: String = "0.00",
    var totalPriceDiscount: String = "0.00",
    var points: ResponsePoints? = null
)
