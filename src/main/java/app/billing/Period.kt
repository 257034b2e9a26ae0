/*
 * A pricing period of a plan that Gson reads from JSON: ids, start and end dates, editability
 * flags and a list of PriceValue entries.
 */
package app.billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Period : Serializable {

    @Expose
    @SerializedName("PeriodoID")
    private val periodId: Int? = null

    @Expose
    @SerializedName("PlanoID")
    private val planId: Int? = null

    @Expose
    @SerializedName("DataInicio")
    private val startDate: String? = null

    /**
     * Declared as Any?, so Gson stores whatever JSON form arrives here, such as a String, a number
     * read as Double, a map, or null.
     */
    @Expose
    @SerializedName("DataFim")
    private val endDate: Any? = null

    /**
     * This holds the prices for this period. It is null if "Valores" is absent.
     */
    @Expose
    @SerializedName("Valores")
    val values: List<PriceValue>? = null

    @Expose
    @SerializedName("Editavel")
    private val editable: Boolean? = null

    @Expose
    @SerializedName("DataFimEditavel")
    private val endDateEditable: Boolean? = null

    /**
     * The labels are lower camel case forms of the JSON keys. The values list prints through each
     * element's toString.
     */
    override fun toString(): String {
        return "Periodo(periodoID=" + this.periodId + ", planoID=" + this.planId + ", dataInicio=" + this.startDate + ", dataFim=" + this.endDate + ", valores=" + this.values + ", editavel=" + this.editable + ", dataFimEditavel=" + this.endDateEditable + ")"
    }
}
