/*
 * Vehicle class with a private size value.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VehicleClass : Serializable {
    @SerializedName(value = "Size")
    private val size: String? = null
}
