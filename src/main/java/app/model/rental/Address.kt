/*
 * Serializable address that Gson fills from JSON keys such as AddressLine. Callers can read only
 * addressLine and tpaExtensions; postal code and city are parsed but stay private.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Address : Serializable {
    @SerializedName(value = "AddressLine")
    val addressLine: String? = null

    @SerializedName(value = "TPA_Extensions")
    val tpaExtensions: LocationInfo2? = null

    @SerializedName(value = "PostalCode")
    private val postalCode: String? = null

    @SerializedName(value = "CityName")
    private val cityName: String? = null
}
