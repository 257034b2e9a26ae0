/*
 * One daily-rate entry read by Gson, with an id, an editable flag and a quantity.
 */
package app.billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DailyRate : Serializable {

    @Expose
    @SerializedName("DiariaID")
    private val dailyRateId: Int? = null

    @Expose
    @SerializedName("Editavel")
    private val editable: Boolean? = null

    @Expose
    @SerializedName("Quantidade")
    val quantity: Int? = null

    /**
     * The labels are lower camel case forms of the JSON keys, and unset fields print as "null".
     */
    override fun toString(): String {
        return "Diaria(diariaID=" + this.dailyRateId + ", editavel=" + this.editable + ", quantidade=" + this.quantity + ")"
    }
}
