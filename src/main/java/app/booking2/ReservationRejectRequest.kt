/*
 * Rejection request with reservation, CPF, reason id and note. Each field is marked Expose, so it
 * is kept even by a Gson set to require that annotation.
 */
package app.booking2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReservationRejectRequest(@Expose @SerializedName("reserva") private val reserva: String, @Expose @SerializedName("cpf") private val cpf: String, @Expose @SerializedName("motivoId") private val motivoId: String, @Expose @SerializedName("obsRejeicao") private val motivo: String)
