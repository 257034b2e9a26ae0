/*
 * Serializable location entry from LocationInfo, with code, name and a nested Address that callers
 * can read. Airport flag, code context and telephone stay private.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Location2 : Serializable {
    @SerializedName(value = "AtAirport")
    private val atAirport: Boolean? = null

    @SerializedName(value = "Code")
    val code: String? = null

    @SerializedName(value = "CodeContext")
    private val codeContext: String? = null

    @SerializedName(value = "Name")
    val name: String? = null

    @SerializedName(value = "Address")
    val address: Address? = null

    @SerializedName(value = "Telephone")
    private val telephone: Phone? = null
}
