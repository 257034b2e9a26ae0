/*
 * Pairs an agency string with a company string, each bound by Gson to its mapped key.
 */
package app.booking.model

import com.google.gson.annotations.SerializedName

data class LegalEntity(
    @SerializedName(value = "agencia")
    val agency: String,
    @SerializedName(value = "empresa")
    val company: String
) {
    override fun toString(): String = "Juridico(agencia=$agency, empresa=$company)"
}
