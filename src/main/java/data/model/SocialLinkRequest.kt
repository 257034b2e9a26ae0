package data.model

import com.google.gson.annotations.SerializedName

/**
 * Dados do login social.
 */
class SocialLinkRequest(
    @SerializedName("id")
    private var userId: String?,
    @SerializedName("token")
    private var token: String?,
    @SerializedName("origem")
    private var origem: String
)
