/*
 * Holds one price entry that Gson fills from the JSON keys ValorID, Valor and Diaria. It is
 * Serializable, and its text form leaves out valorId.
 */
package app.billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PriceValue(
    @field:Expose @field:SerializedName("ValorID") val valorId: String?,
    @field:Expose @field:SerializedName("Valor") val valor: String?,
    @field:Expose @field:SerializedName("Diaria") val diaria: DailyRate?
) : Serializable {
    override fun toString(): String {
        return "Valore(valor=" + this.valor + ", diaria=" + this.diaria + ")"
    }
}
