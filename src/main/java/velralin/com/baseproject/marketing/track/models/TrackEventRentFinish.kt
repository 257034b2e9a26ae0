/*
 * Holds finished-rental fields that Gson maps from the capitalized JSON keys; any field whose key
 * is absent stays null.
 */
package velralin.com.baseproject.marketing.track.models

import com.google.gson.annotations.SerializedName

class TrackEventRentFinish {
    @SerializedName("CodigoReserva")
    var codigoReserva: String? = null
    @SerializedName("TotalReserva")
    var totalReserva: String? = null
    @SerializedName("CodigoVeiculo")
    var codigoVeiculo: String? = null
    @SerializedName("CPF")
    var cpf: String? = null
}
