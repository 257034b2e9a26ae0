/*
 * One Gson-mapped text entry of a Coverage's details; callers can read only its value.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CoverageText : Serializable {
    @SerializedName(value = "CoverageTextType")
    private val coverageTextType: String? = null

    @SerializedName(value = "value")
    val value: String? = null
}
