/*
 * Request body with a reservation number and a CPF, both non-null strings.
 */
package app.booking2

import com.google.gson.annotations.SerializedName

class ReservationCpfRequest(@SerializedName("reserva") private val reserva: String, @SerializedName("cpf") private val cpf: String)
