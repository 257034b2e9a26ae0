/*
 * Wraps one PricedEquipment under the JSON key PricedEquip in a list entry.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PricedEquipItem : Serializable {
    @SerializedName(value = "PricedEquip")
    val pricedEquip: PricedEquipment? = null
}
