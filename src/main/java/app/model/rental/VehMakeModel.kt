/*
 * Vehicle make and model, mapped from the JSON keys Code and Name.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VehMakeModel : Serializable {
    @SerializedName(value = "Code")
    val code: String? = null

    @SerializedName(value = "Name")
    val name: String? = null
}
