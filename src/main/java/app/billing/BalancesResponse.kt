/*
 * Gson maps a balances reply onto this class: the "status" flag becomes success and "data" becomes
 * a list of Balance entries, each holding quantity and balance totals and a nested PlanSummary.
 * Every field has a default, so any key missing from the JSON leaves that default in place. The
 * @Expose marks only matter when the Gson instance is built to exclude fields that lack them.
 */
package app.billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both Balance and PlanSummary are declared inner, so each instance is tied to an enclosing
 * BalancesResponse.
 */
class BalancesResponse {

    @Expose
    @SerializedName("status")
    val success: Boolean = false

    @Expose
    @SerializedName("data")
    val data: List<Balance>? = null

    /**
     * One entry of the "data" array. The JSON key "Plano" is read as a PlanSummary object here,
     * not as the Plan class.
     */
    inner class Balance {

        @Expose
        @SerializedName("QuantidadeTotal")
        val totalQuantity: Int? = null

        @Expose
        @SerializedName("SaldoTotal")
        private val totalBalance: Int? = null

        @Expose
        @SerializedName("Plano")
        val plan: PlanSummary? = null
    }

    /**
     * This carries the same plan keys as Plan, but every field is nullable, and it adds "Grupos".
     * A missing key stays null rather than falling back to false, 0 or "".
     */
    inner class PlanSummary {

        @Expose
        @SerializedName("PlanoID")
        private val planId: Int? = null

        @Expose
        @SerializedName("ImagemID")
        private val imageId: Int? = null

        @Expose
        @SerializedName("Plano")
        val planName: String? = null

        @Expose
        @SerializedName("ImagemDesktop")
        private val desktopImage: String? = null

        @Expose
        @SerializedName("ImagemMobile")
        val mobileImage: String? = null

        @Expose
        @SerializedName("TaxaAdministrativa")
        private val adminFee: Boolean? = null

        @Expose
        @SerializedName("NoShow")
        private val noShow: Boolean? = null

        @Expose
        @SerializedName("Validade")
        private val validity: Int? = null

        @Expose
        @SerializedName("Status")
        private val status: Boolean? = null

        @Expose
        @SerializedName("Editavel")
        private val editable: Boolean? = null

        /**
         * Gson fills this with the JSON array of group names. It is null when the key is absent.
         */
        @Expose
        @SerializedName("Grupos")
        val groups: List<String>? = null
    }
}
