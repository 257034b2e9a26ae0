/*
 * Serializable vehicle charge with a description, an amount string, a code, an inclusion flag, a
 * tax percentage and a nested Calculation. VehicleCharges wraps one instance. The purpose, product
 * id, currency and tax-inclusive fields are private but still appear in toString.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VehicleCharge : Serializable {
    @SerializedName(value = "Purpose")
    private val purpose: String? = null

    @SerializedName(value = "OTAProdutoID")
    private val otaProdutoId: String? = null

    @SerializedName(value = "Description")
    val description: String? = null

    @SerializedName(value = "Amount")
    val amount: String? = null

    @SerializedName(value = "CurrencyCode")
    private val currencyCode: String? = null

    @SerializedName(value = "TaxInclusive")
    private val taxInclusive: String? = null

    @SerializedName(value = "Sigla")
    val sigla: String? = null

    /**
     * Non-null Boolean with a false initializer, so a charge whose JSON has no IncludedInRate key
     * counts as not included.
     */
    @SerializedName(value = "IncludedInRate")
    val includedInRate = false

    @SerializedName(value = "Calculation")
    val calculation: Calculation? = null

    /**
     * Unlike amount, the tax percentage is a nullable Double, so it is ready for arithmetic but
     * still needs a null check.
     */
    @SerializedName(value = "PercTaxa")
    val percTaxa: Double? = null

    /**
     * Lists all ten fields by string templates; nulls print as null, and calculation prints
     * through its own toString.
     */
    override fun toString(): String {
        return "VehicleCharge(" +
                "purpose=$purpose, " +
                "otaProdutoID=$otaProdutoId, " +
                "description=$description, " +
                "amount=$amount, " +
                "currencyCode=$currencyCode, " +
                "taxInclusive=$taxInclusive, " +
                "sigla=$sigla, " +
                "includedInRate=$includedInRate, " +
                "percTaxa=$percTaxa, " +
                "calculation=$calculation)"
    }

}
