/*
 * Request body Gson writes with keys PessoaID, id_social and origem, all required, plus token,
 * which stays null unless passed.
 */
package data.model

import com.google.gson.annotations.SerializedName

data class RequestUserSocialConnect(
    @SerializedName("PessoaID")
    private var userID: String,
    @SerializedName("id_social")
    private var socialID: String,
    @SerializedName("origem")
    private var type: String,
    @SerializedName("token")
    private var token: String? = null
)
