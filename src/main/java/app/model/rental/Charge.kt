/*
 * Serializable charge that wraps an amount string, currency, discount and a nested Calculation.
 * PricedCoverage and PricedEquipment each attach one to their item.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Charge : Serializable {
    @SerializedName(value = "Amount")
    val amount: String? = null

    @SerializedName(value = "CurrencyCode")
    private val currencyCode: String? = null

    @SerializedName(value = "Discount")
    private val discount: Double? = null

    @SerializedName(value = "Calculation")
    val calculation: Calculation? = null

    @SerializedName(value = "IncludedInRate")
    val includedInRate: Boolean? = null

    /**
     * Each '\''.toString() appends a single quote, so an amount of 12.50 prints as amount='12.50'
     * and a null prints as amount='null'.
     */
    override fun toString(): String {
        return "Charge{" +
                "amount='" + amount + '\''.toString() +
                ", currencyCode='" + currencyCode + '\''.toString() +
                ", discount=" + discount +
                ", includedInRate=" + includedInRate +
                ", calculation=" + calculation +
                '}'.toString()
    }
}
