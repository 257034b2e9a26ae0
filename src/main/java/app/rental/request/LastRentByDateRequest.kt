package app.rental.request

import com.google.gson.annotations.SerializedName

/**
 * Looks up a reservation the customer already holds for the given pickup date.
 */
class LastRentByDateRequest(
    @SerializedName("data_retirada")
    private val pickupDate: String?,
    @SerializedName("cpf")
    private val cpf: String?
)
