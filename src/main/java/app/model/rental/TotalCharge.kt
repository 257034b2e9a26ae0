/*
 * Gson-mapped totals for one rental offer: amounts arrive as strings or doubles, while per-period
 * values sit in periods and their sum in periodsSummary.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TotalCharge : Serializable {
    @SerializedName("RateTotalAmount")
    val rateTotalAmount: String? = null

    @SerializedName("EstimatedTotalAmount")
    val estimatedTotalAmount: String? = null

    @SerializedName("CurrencyCode")
    private val currencyCode: String? = null

    /**
     * Primitive, so a JSON object without this key leaves it at the constructor default of 0
     * rather than null.
     */
    @SerializedName("QuantidadeParcelamento")
    val installmentCount: Int = 0

    @SerializedName("ValorCaucao")
    val depositValue: String? = null

    /**
     * Unlike depositValue, this deposit is a nested ChargeItem that carries its own value and
     * description.
     */
    @SerializedName("ValorCaucaoSemProtecao")
    val depositWithoutProtection: ChargeItem? = null

    @SerializedName("KMAcumulado")
    val accumulatedKm: Int? = null

    @SerializedName("TotalProtecoes")
    private val totalProtections: Double? = null

    @SerializedName("TotalAdicionais")
    private val totalAdditionals: Double? = null

    @SerializedName("TotalComTaxa")
    private val totalWithTax: Double? = null

    @SerializedName("Periods")
    val periods: List<PeriodValues>? = null

    @SerializedName("PeriodsSumary")
    val periodsSummary: PriceTotals? = null
}
