/*
 * Gson-mapped coordinates plus a group description; any key missing from the JSON leaves its field
 * null.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LocationInfo2 : Serializable {
    @SerializedName("Latitude")
    val latitude: Double? = null

    @SerializedName("Longitude")
    val longitude: Double? = null

    @SerializedName("DescricaoGrupo")
    private val groupDescription: String? = null
}
