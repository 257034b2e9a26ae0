/*
 * Pairs a Coverage with its Charge; as a data class, it gains equals, hashCode and copy.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PricedCoverage (
    @SerializedName(value = "Coverage")
    val coverage: Coverage,

    @SerializedName(value = "Charge")
    val charge: Charge
) : Serializable
