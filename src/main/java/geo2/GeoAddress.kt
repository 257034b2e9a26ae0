/*
 * Gson model for a location, read from upper-case JSON keys.
 */
package geo2

import com.google.gson.annotations.SerializedName

class GeoAddress {
    @SerializedName("LATITUDE")
    private var latitude: String? = null

    @SerializedName("LONGITUDE")
    private var longitude: String? = null

    @SerializedName("ENDERECO")
    private var address: String? = null

    /**
     * Keeps 50 when the RAIO key is absent.
     */
    @SerializedName("RAIO")
    private var radius: Int = 50
}
