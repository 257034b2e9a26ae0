/*
 * Gson-mapped wrapper around one VehAvailCore, whose own toString supplies the text this class
 * prints.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VehAvail : Serializable {
    @SerializedName("VehAvailCore")
    val vehAvailCore: VehAvailCore? = null

    override fun toString(): String {
        return "VehAvail{" +
                "vehAvailCore=" + vehAvailCore +
                '}'.toString()
    }
}
