/*
 * Gson request body for paying a reservation with a stored card, whose fields can be set only
 * through the constructor.
 */
package requests

import com.google.gson.annotations.SerializedName

class PaymentRequest(
    @SerializedName("ReservaID")
    private var reservaId: String?,
    @SerializedName("CartaoID")
    private var cartaoId: String?,
    @SerializedName("ValorTotal")
    private var valorTotal: String?,
    @SerializedName("Parcelas")
    private var parcelas: Int?,
)
