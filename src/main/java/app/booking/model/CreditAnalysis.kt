/*
 * Holds three analysis results as strings; Gson fills them by reflection, so a missing key can
 * still yield null despite the non-null types.
 */
package app.booking.model

import com.google.gson.annotations.SerializedName

data class CreditAnalysis(
    @SerializedName(value = "analiseCredito")
    val creditAnalysis: String,
    @SerializedName(value = "analiseCriminal")
    val criminalAnalysis: String,
    @SerializedName(value = "analiseCriminalPagador")
    val payerCriminalAnalysis: String
) {
    override fun toString(): String =
        "Credito(analiseCredito=$creditAnalysis, analiseCriminal=$criminalAnalysis, analiseCriminalPagador=$payerCriminalAnalysis)"
}
