/*
 * Gson-mapped pair of a charge's value and description, both kept as nullable strings.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ChargeItem : Serializable {
    @SerializedName("Valor")
    val value: String? = null

    @SerializedName("Descricao")
    val description: String? = null
}
