/*
 * Pickup or return location reference; both fields are private, so callers cannot read them.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LocationRef : Serializable {
    @SerializedName(value = "LocationCode")
    private val locationCode: String? = null

    @SerializedName(value = "CodeContext")
    private val codeContext: String? = null
}
