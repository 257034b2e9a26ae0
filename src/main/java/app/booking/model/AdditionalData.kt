/*
 * Carries optional booking metadata decoded by Gson; every property is nullable, so an absent key
 * leaves null instead of failing, and preAuthResponse holds a nested decoded object.
 */
package app.booking.model

import com.google.gson.annotations.SerializedName

data class AdditionalData(
    @SerializedName(value = "agenciaID")
    val agencyId: String?,
    @SerializedName(value = "canalID")
    val channelId: String?,
    @SerializedName(value = "empresaID")
    val companyId: String?,
    @SerializedName(value = "protecoes")
    val protections: String?,
    @SerializedName(value = "servicosEspeciais")
    val specialServices: String?,
    @SerializedName(value = "tabelaID")
    val tableId: String?,
    @SerializedName(value = "respPreA")
    val preAuthResponse: PreAuthResponse?,
    @SerializedName(value = "statusPrePagamento")
    val prePaymentStatus: String?
) {
    /**
     * Prints the serialized key names; a null value appears as the text null, and respPreA shows
     * the nested object's own toString.
     */
    override fun toString(): String =
        "DadosAdicionais(agenciaID=$agencyId, canalID=$channelId, empresaID=$companyId, protecoes=$protections, servicosEspeciais=$specialServices, tabelaID=$tableId, respPreA=$preAuthResponse, statusPrePagamento=$prePaymentStatus)"
}
