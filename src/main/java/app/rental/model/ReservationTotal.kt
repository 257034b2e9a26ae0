/*
 * Holds a reservation result's ID and total under PascalCase keys; only the ID has a getter.
 */
package app.rental.model

import com.google.gson.annotations.SerializedName

class ReservationTotal(
    @field:SerializedName("ReservaID") private var reservationId: String = "",
    @field:SerializedName("ValorTotal") private var totalValue: String = ""
) {
    fun getReservationId(): String {
        return reservationId
    }
}
