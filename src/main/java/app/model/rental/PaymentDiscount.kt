/*
 * Serializable payment and discount record. Callers can read only the discounted total and the
 * discount percentage, both as strings; the entry, payment-method and card fields stay private.
 */
package app.model.rental

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PaymentDiscount : Serializable {
    @Expose
    @SerializedName(value = "LancamentoID")
    private val lancamentoId: String? = null

    @Expose
    @SerializedName(value = "Valor")
    private val valor: String? = null

    @Expose
    @SerializedName(value = "DataLancamento")
    private val dataLancamento: String? = null

    @Expose
    @SerializedName(value = "FormaPagto")
    private val formaPagto: String? = null

    @Expose
    @SerializedName(value = "QtdeParcelas")
    private val qtdeParcelas: String? = null

    @Expose
    @SerializedName(value = "CartaoID")
    private val cartaoId: String? = null

    @Expose
    @SerializedName(value = "TotalComDesconto")
    val totalComDesconto: String? = null

    @Expose
    @SerializedName(value = "PercDesconto")
    val percDesconto: String? = null
}
