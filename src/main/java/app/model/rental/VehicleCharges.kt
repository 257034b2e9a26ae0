/*
 * Wraps one VehicleCharge; toString delegates to that charge's own toString.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VehicleCharges : Serializable {
    @SerializedName(value = "VehicleCharge")
    val vehicleCharge: VehicleCharge? = null

    override fun toString(): String {
        return "VehicleCharges(vehicleCharge=$vehicleCharge)"
    }
}
