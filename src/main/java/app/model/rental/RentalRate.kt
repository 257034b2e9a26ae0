/*
 * Gson-mapped rate block that nests RateDetails, a list of VehicleCharges and a RentalUnit
 * distance, each null when its key is absent.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RentalRate : Serializable {
    @SerializedName("RateQualifier")
    val rateQualifier: RateDetails? = null

    @SerializedName("VehicleCharges")
    val vehicleCharges: ArrayList<VehicleCharges>? = null

    @SerializedName("RateDistance")
    val rateDistance: RentalUnit? = null
}
