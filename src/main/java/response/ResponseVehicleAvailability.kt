/*
 * Wraps a vehicle availability reply from JSON: a success flag, a message, an error code and the
 * availability data.
 */
package response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import app.model.rental.VehAvailResponse

class ResponseVehicleAvailability : Serializable {
    @SerializedName("success")
    var success = false

    @SerializedName("msg")
    val message = "Error"

    @SerializedName("error_code")
    val errorCode = "-1"

    @SerializedName("VehAvailRSCore")
    var availCore: VehAvailResponse? = null

    /**
     * The elements are typed Any?, so Gson fills them with its own generic maps, lists, strings
     * and numbers.
     */
    @SerializedName("vehAvailRSInfo")
    var vehicleInfo: ArrayList<Any?>? = null
}
