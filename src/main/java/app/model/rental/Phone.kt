/*
 * Gson-mapped phone entry holding a tech type and a number, both as nullable strings.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Phone : Serializable {
    @SerializedName("PhoneTechType")
    private val phoneTechType: String? = null

    @SerializedName("PhoneNumber")
    private val phoneNumber: String? = null
}
