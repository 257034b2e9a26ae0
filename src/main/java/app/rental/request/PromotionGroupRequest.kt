package app.rental.request

import com.google.gson.annotations.SerializedName

/**
 * Asks for the highlighted car group of a store in a rental period.
 */
class PromotionGroupRequest(
    @SerializedName("filial")
    private val storeCode: String?,
    @SerializedName("data_retirada")
    private val pickupDate: String?,
    @SerializedName("data_devolucao")
    private val returnDate: String?
)
