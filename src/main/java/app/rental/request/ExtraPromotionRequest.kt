package app.rental.request

import com.google.gson.annotations.SerializedName

/**
 * Asks for the extra (product) promotion of a pickup store.
 */
class ExtraPromotionRequest(
    @SerializedName("filial")
    private val storeCode: String?
)
