/*
 * Holds the confirmation id string of the response segment.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VehSegmentCore : Serializable {
    @SerializedName(value = "ConfID")
    val confId: String? = null
}
