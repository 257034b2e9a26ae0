package app.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One element of the reservation data list (reservas/RetornaDadosReserva): how the reservation is
 * paid, and the card used when it was paid by card.
 */
class SimpleRentDetailsResponse : Serializable {
    @SerializedName("CartaoID")
    val cardId: String? = null

    @SerializedName("FormaPagamento")
    val paymentDescription: String? = null
}
