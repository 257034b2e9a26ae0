/*
 * Core rental terms: pickup and return date-times and mileage allowance as readable strings, plus
 * private location references.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VehicleRentalCore : Serializable {
    @SerializedName(value = "PickUpDateTime")
    val pickUpDateTime: String? = null

    @SerializedName(value = "ReturnDateTime")
    val returnDateTime: String? = null

    @SerializedName(value = "PickUpLocation")
    private val pickUpLocation: LocationRef? = null

    @SerializedName(value = "ReturnLocation")
    private val returnLocation: LocationRef? = null

    @SerializedName(value = "KMFranquia")
    val kmFranquia: String? = null

}
