/*
 * Root of the availability response. The segment confirmation, rental core and vendor availability
 * branch from here; toAnalise is parsed but private.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VehAvailResponse : Serializable {
    @SerializedName(value = "VehSegmentCore")
    val vehSegmentCore: VehSegmentCore? = null

    @SerializedName(value = "VehRentalCore")
    val vehRentalCore: VehicleRentalCore? = null

    @SerializedName(value = "VehVendorAvails")
    val vehVendorAvails: VehVendorAvails? = null

    @SerializedName(value = "ToAnalise")
    private val toAnalise: Int? = null
}
