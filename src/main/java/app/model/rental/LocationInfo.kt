/*
 * Holds the list of Location2 entries for one VehVendorAvail.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LocationInfo : Serializable {
    @SerializedName(value = "LocationDetails")
    val locationDetails: ArrayList<Location2>? = null
}
