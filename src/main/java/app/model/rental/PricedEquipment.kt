/*
 * Pairs an Equipment with its Charge; either one is null when its key is absent.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PricedEquipment : Serializable {
    @SerializedName(value = "Equipment")
    val equipment: Equipment? = null

    @SerializedName(value = "Charge")
    val charge: Charge? = null
}
