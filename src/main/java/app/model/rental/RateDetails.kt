/*
 * Gson-mapped rate qualifier and rate category, nested under the RateQualifier key of RentalRate.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RateDetails : Serializable {
    @SerializedName("RateQualifier")
    val rateQualifier: String? = null

    @SerializedName("RateCategory")
    private val rateCategory: String? = null
}
