/*
 * Wraps one VehAvail. toString prints it as VehAvails{vehAvail=...}, or vehAvail=null when the key
 * is absent.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VehAvails : Serializable {
    @SerializedName(value = "VehAvail")
    val vehAvail: VehAvail? = null

    override fun toString(): String {
        return "VehAvails{" +
                "vehAvail=" + vehAvail +
                '}'
    }
}
