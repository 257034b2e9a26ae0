/*
 * Wraps one PricedCoverage under the JSON key PricedCoverage in a list entry.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PricedCoverageItem : Serializable {
    @SerializedName(value = "PricedCoverage")
    val pricedCoverage: PricedCoverage? = null

}
