package request

import com.google.gson.annotations.SerializedName

/**
 * Body of the club cancellation: the membership and the reason the member gave.
 */
class CancelPlanRequest(
    @SerializedName("AdesaoID") val adhesionId: String?,
    @SerializedName("Motivo") val reason: String?,
    @SerializedName("MotivoDescricao") val reasonText: String?
)
