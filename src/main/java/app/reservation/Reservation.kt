/*
 * Gson-mapped model pairing a reservation value with a tax id.
 */
package app.reservation

import com.google.gson.annotations.SerializedName

class Reservation(
    @SerializedName("reserva")
    private var reservation: String = "",
    @SerializedName("cpf")
    private var taxId: String = ""
)
