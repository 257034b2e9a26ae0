/*
 * Holds the list of PricedCoverageItem wrappers; the list is null when the key is absent.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PricedCoverages : Serializable {
    @SerializedName(value = "PricedCoverages")
    val pricedCoverages: ArrayList<PricedCoverageItem>? = null
}
