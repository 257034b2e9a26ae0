/*
 * One plan in the catalog reply that Gson reads from JSON: its id, name, image, validity, status,
 * groups, product ids, pricing periods and models. Prices are nested two levels down, in periods
 * and then in each Period's values.
 */
package app.billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlanDetails : Serializable {

    @Expose
    @SerializedName("PlanoID")
    val planId: Int? = null

    @Expose
    @SerializedName("ImagemID")
    private val imageId: Int? = null

    @Expose
    @SerializedName("Plano")
    val planName: String? = null

    @Expose
    @SerializedName("ImagemMobile")
    val mobileImage: String? = null

    @Expose
    @SerializedName("Validade")
    private val validity: Int? = null

    @Expose
    @SerializedName("Status")
    private val status: Boolean? = null

    /**
     * This is the list of group-name strings. It is null if "Grupos" is absent.
     */
    @Expose
    @SerializedName("Grupos")
    val groups: List<String>? = null

    @Expose
    @SerializedName("Produtos")
    private val products: List<Int>? = null

    /**
     * Each Period carries its own date range and price list. The field is null when "Periodos" is
     * absent.
     */
    @Expose
    @SerializedName("Periodos")
    val periods: List<Period>? = null

    /**
     * Declared as a plain String rather than a list, and it defaults to "" when "Modelos" is
     * missing.
     */
    @Expose
    @SerializedName("Modelos")
    val models: String = ""
}
