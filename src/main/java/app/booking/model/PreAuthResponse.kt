/*
 * Holds a pre-authorization result read from JSON. Each key maps through @SerializedName onto a
 * private property, and the two ids and the flag are exposed through read-only getters.
 */
package app.booking.model

import com.google.gson.annotations.SerializedName

data class PreAuthResponse(
    @SerializedName("infoFormaId") private val paymentInfoId: Int,
    @SerializedName("pgRespId") private val paymentResponderId: Int,
    @SerializedName("isPreAutoriza") private val preAuthorized: Boolean
) {
    fun getPaymentInfoId(): Int {
        return paymentInfoId
    }

    fun getPaymentResponderId(): Int {
        return paymentResponderId
    }

    fun isPreAuthorized(): Boolean {
        return preAuthorized
    }

    // String form uses the JSON field names
    override fun toString(): String {
        // The label differs from the class name. Overriding toString leaves the generated equals,
        // hashCode and copy in place over all three properties.
        return "RespPreA(infoFormaId=$paymentInfoId, pgRespId=$paymentResponderId, isPreAutoriza=$preAuthorized)"
    }
}
