/*
 * Serializable pricing breakdown that Gson fills from JSON and that Charge and VehicleCharge nest.
 * Charges, totals and discounts arrive as strings, so callers must parse them before doing
 * arithmetic. Quantity and maxQuantity are nullable Ints.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Calculation : Serializable {
    @SerializedName(value = "UnitCharge")
    val unitCharge: String? = null

    @SerializedName(value = "UnitCalcTotal")
    val unitCalcTotal: String? = null

    @SerializedName(value = "UnitName")
    val unitName: String? = null

    @SerializedName(value = "BaseUnitCharge")
    private val baseUnitCharge: String? = null

    @SerializedName(value = "Quantity")
    val quantity: Int? = null

    @SerializedName(value = "MaxQuantity")
    private val maxQuantity: Int? = null

    @SerializedName(value = "DescontPercent")
    private val descontPercent: String? = null

    @SerializedName(value = "DescontAmount")
    private val descontAmount: String? = null

    /**
     * maxQuantity is left out, so two instances that differ only in that field print the same
     * text.
     */
    override fun toString(): String {
        return "Calculation(unitCharge=$unitCharge, unitCalcTotal=$unitCalcTotal, unitName=$unitName, baseUnitCharge=$baseUnitCharge, quantity=$quantity, descontPercent=$descontPercent, descontAmount=$descontAmount)"
    }
}
