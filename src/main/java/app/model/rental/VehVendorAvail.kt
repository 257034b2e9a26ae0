/*
 * One vendor's availability: location info plus a list of VehAvails entries. Vendor stays private.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VehVendorAvail : Serializable {
    @SerializedName(value = "Info")
    val info: LocationInfo? = null

    @SerializedName(value = "VehAvails")
    val vehAvails: ArrayList<VehAvails>? = null

    @SerializedName(value = "Vendor")
    private val vendor: Vendor? = null
}
