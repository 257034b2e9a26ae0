/*
 * Vehicle type: door count as a string; vehicleCategory is private.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VehType : Serializable {
    @SerializedName(value = "DoorCount")
    val doorCount: String? = null

    @SerializedName(value = "VehicleCategory")
    private val vehicleCategory: String? = null

}
