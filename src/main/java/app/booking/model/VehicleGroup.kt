/*
 * Describes a rental vehicle group's features and capacities, decoded by Gson from JSON whose keys
 * differ from the property names.
 */
package app.booking.model

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Gson bypasses the constructor; a missing Int or Boolean key
 * decodes as 0 or false, and a missing String decodes as null despite its type.
 */
data class VehicleGroup(
    @SerializedName(value = "adicionais")
    val extras: String,
    @SerializedName(value = "arCondicionado")
    val airConditioning: Boolean,
    @SerializedName(value = "cambioAutomatico")
    val automaticGearbox: Boolean,
    @SerializedName(value = "categoria")
    val category: String,
    @SerializedName(value = "descricao")
    val description: String,
    @SerializedName(value = "id")
    val groupId: String,
    @SerializedName(value = "img")
    val image: String,
    @SerializedName(value = "kmFranquia")
    val freeKm: Int,
    @SerializedName(value = "modelo")
    val model: String,
    @SerializedName(value = "motorizacao")
    val engine: String,
    @SerializedName(value = "nroMalas")
    val luggageCount: Int,
    @SerializedName(value = "nroPassageiros")
    val passengerCount: Int,
    @SerializedName(value = "nroPortas")
    val doorCount: Int,
    @SerializedName(value = "tamanho")
    val size: String
) {
    /**
     * Labels values with their serialized keys, so the groupId property appears as id, its JSON
     * name.
     */
    override fun toString(): String =
        "Grupo(adicionais=$extras, arCondicionado=$airConditioning, cambioAutomatico=$automaticGearbox, categoria=$category, descricao=$description, id=$groupId, img=$image, kmFranquia=$freeKm, modelo=$model, motorizacao=$engine, nroMalas=$luggageCount, nroPassageiros=$passengerCount, nroPortas=$doorCount, tamanho=$size)"
}
