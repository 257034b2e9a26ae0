/*
 * Wraps the single VehVendorAvail object of the response.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VehVendorAvails : Serializable {
    @SerializedName(value = "VehVendorAvail")
    val vehVendorAvail: VehVendorAvail? = null
}
