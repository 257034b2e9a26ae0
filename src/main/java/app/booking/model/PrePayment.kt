/*
 * Holds one prior payment posting read from JSON, with each @SerializedName key mapped onto a
 * private property. Only some properties have getters; the card brand name, posting date and
 * posting id are reachable only through toString, equality and copy.
 */
package app.booking.model

import com.google.gson.annotations.SerializedName

data class PrePayment(
    @SerializedName("bandeira")
    private val cardBrand: String,
    @SerializedName("bandeiraID")
    private val cardBrandId: Int?,
    @SerializedName("cartaoNro")
    private val cardNumber: String?,
    @SerializedName("dataLancamento")
    private val postingDate: String,
    @SerializedName("formaPagto")
    private val paymentMethod: String?,
    @SerializedName("lancamentoID")
    private val postingId: Int,
    @SerializedName("origem")
    private val origin: String?,
    @SerializedName("qtdeParcelas")
    private val installmentCount: Int,
    @SerializedName("valor")
    private val amount: Double
) {
    /**
     * The nullable getters hand back null unchanged, so callers must handle a missing brand id,
     * card number, payment method or origin.
     */
    fun getCardBrandId(): Int? {
        return cardBrandId
    }

    fun getCardNumber(): String? {
        return cardNumber
    }

    fun getPaymentMethod(): String? {
        return paymentMethod
    }

    fun getOrigin(): String? {
        return origin
    }

    fun getInstallmentCount(): Int {
        return installmentCount
    }

    /**
     * The amount is a Double, so summing several postings carries binary rounding.
     */
    fun getAmount(): Double {
        return amount
    }

    // String form uses the JSON field names
    override fun toString(): String {
        return "PrePagamento(bandeira=$cardBrand, bandeiraID=$cardBrandId, cartaoNro=$cardNumber, dataLancamento=$postingDate" +
                ", formaPagto=$paymentMethod, lancamentoID=$postingId, origem=$origin, qtdeParcelas=$installmentCount, valor=$amount" +
                ")"
    }
}
