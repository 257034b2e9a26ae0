/*
 * Holds one optional coupon code, sent under the JSON key cupom, and compares, hashes and prints
 * instances by that value alone.
 */
package app.rental.request

import com.google.gson.annotations.SerializedName

class TicketPromotionRequest(
    @SerializedName("cupom")
    private val coupon: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TicketPromotionRequest) return false
        val that = other
        if (coupon != that.coupon) return false
        return true
    }

    override fun hashCode(): Int {
        // A null coupon hashes to 0.
        var h = coupon?.hashCode() ?: 0
        return h
    }

    override fun toString(): String {
        return "RequestTicketPromotion(cupom=$coupon)"
    }
}
