/*
 * A single plan price read by Gson, with value-based equality over its three fields. The fields
 * are non-null with defaults, and equals and hashCode use the same fields, so equal values hash
 * alike.
 */
package app.billing

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlanValue : Serializable {

    @SerializedName("Editavel")
    private val editable: Boolean = false

    /**
     * The amount is kept as the raw JSON text, so nothing here parses it as a number.
     */
    @SerializedName("Valor")
    val value: String = ""

    @SerializedName("ValorID")
    private val valueId: Int = 0

    /**
     * The quote characters wrap value, for example Valor='10'.
     */
    override fun toString(): String {
        return "PlanoValor(Editavel=" + this.editable + ", Valor='" + this.value + '\''.toString() + ", ValorID=" + this.valueId + ")"
    }

    /**
     * This returns false at the first differing field, checking in the order editable, value,
     * valueId.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PlanValue) {
            return false
        }
        if (this.editable != other.editable) {
            return false
        }
        if (this.value != other.value) {
            return false
        }
        return this.valueId == other.valueId
    }

    /**
     * For example, editable false, value "" and valueId 7 gives 0, then 0, then 0*31+7 = 7. With
     * editable true it gives 1, then 31, then 31*31+7 = 968.
     */
    override fun hashCode(): Int {
        var result = if (this.editable) 1 else 0
        result = result * 31 + value.hashCode()
        result = result * 31 + valueId
        return result
    }
}
