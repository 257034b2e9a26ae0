/*
 * Vendor code and short company name; both fields are private.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Vendor : Serializable {
    @SerializedName(value = "Code")
    private val code: String? = null

    @SerializedName(value = "CompanyShortName")
    private val companyShortName: String? = null
}
