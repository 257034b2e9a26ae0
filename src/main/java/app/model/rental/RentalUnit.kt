/*
 * Serializable rental unit with mileage and period details. Callers can read only the amount
 * string; unlimited, quantity and the unit names stay private.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RentalUnit : Serializable {
    @SerializedName(value = "Unlimited")
    private val unlimited: String? = null

    @SerializedName(value = "Quantity")
    private val quantity: Int? = null

    @SerializedName(value = "DistUnitName")
    private val distUnitName: String? = null

    @SerializedName(value = "VehiclePeriodUnitName")
    private val vehiclePeriodUnitName: String? = null

    @SerializedName(value = "Amount")
    val amount: String? = null

}
