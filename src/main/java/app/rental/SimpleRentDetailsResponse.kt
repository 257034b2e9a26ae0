/*
 * Gson fills the two nullable fields from the JSON keys FormaPagamento and CartaoID; either stays
 * null when its key is absent.
 */
package app.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One entry of the reservation data answer (reservas/RetornaDadosReserva).
 */
class SimpleRentDetailsResponse : Serializable {
    // How the reservation is paid, and the card used when it was paid by card
    @SerializedName("FormaPagamento")
    val paymentDescription: String? = null

    @SerializedName("CartaoID")
    val cardId: String? = null
}
