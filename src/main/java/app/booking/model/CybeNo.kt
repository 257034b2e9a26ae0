/*
 * Holds the check-in state of one rental as read by Gson. Each property is filled from the JSON
 * key named in its @SerializedName, and toString prints those JSON keys instead of the Kotlin
 * names. RentalViewHolder reads mainDriver, completed, showMessage, showButton, spot, yard,
 * message and messageType to decide what a rental row shows.
 */
package app.booking.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties through reflection, so a key missing from the JSON leaves its
 * property at the JVM default (false, 0 or null) rather than causing a failure, even where the
 * Kotlin type is non-null.
 */
data class CybeNo(
    @SerializedName("condutorPrincipal") val mainDriver: Boolean,
    @SerializedName("condutoresAdicionais") val additionalDrivers: List<Any>?,
    @SerializedName("dadosAdicionais") val extraData: AdditionalData?,
    @SerializedName("disponivel") val available: Boolean,
    @SerializedName("mostraBtn") val showButton: Boolean,
    @SerializedName("mostraMsg") val showMessage: Boolean,
    @SerializedName("tipoMsg") val messageType: Int,
    @SerializedName("msg") val message: String?,
    @SerializedName("patio") val yard: String?,
    @SerializedName("placa") val plate: String?,
    @SerializedName("qtdeCondutoresAdicionais") val additionalDriverCount: Int,
    @SerializedName("vaga") val spot: String?,
    @SerializedName("realizado") val completed: Boolean,
    @SerializedName("validacaoSelfie") val selfieValidated: Boolean,
    @SerializedName("documentoRequerido") val documentRequired: Boolean
) {
    // Uses the serialized field names
    override fun toString(): String =
        "CybeNo(condutorPrincipal=$mainDriver, condutoresAdicionais=$additionalDrivers, dadosAdicionais=$extraData" +
            ", disponivel=$available, mostraBtn=$showButton, mostraMsg=$showMessage, tipoMsg=$messageType, msg=$message" +
            ", patio=$yard, placa=$plate, qtdeCondutoresAdicionais=$additionalDriverCount, vaga=$spot, realizado=" +
            "$completed, validacaoSelfie=$selfieValidated, documentoRequerido=$documentRequired)"
}
