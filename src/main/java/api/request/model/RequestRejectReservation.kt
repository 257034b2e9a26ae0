/*
 * Gson request body for rejecting a reservation, carrying the reservation, a CPF, a reason ID and
 * a rejection note.
 */
package api.request.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A plain class with private properties: Gson reads the fields by reflection, and motivo is
 * written under the key obsRejeicao.
 */
class RequestRejectReservation(
        @Expose
        @SerializedName("reserva")
        private val reserva: String,
        @Expose
        @SerializedName("cpf")
        private val cpf: String,
        @Expose
        @SerializedName("motivoId")
        private val motivoId: String,
        @Expose
        @SerializedName("obsRejeicao")
        private val motivo: String)
