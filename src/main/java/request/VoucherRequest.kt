package request

import com.google.gson.annotations.SerializedName

/**
 * Body of the used-car voucher request: who asks, under which membership, for which store.
 */
class VoucherRequest(
    @SerializedName("UsuarioID") val userId: String?,
    @SerializedName("AdesaoID") val adhesionId: String?,
    @SerializedName("FilialID") val storeId: String?
)
