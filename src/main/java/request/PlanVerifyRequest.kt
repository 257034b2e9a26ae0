package request

import com.google.gson.annotations.SerializedName

/**
 * Body of the check that the user may join the given club plan.
 */
class PlanVerifyRequest(
    @SerializedName("PlanoID") val planId: Int
)
