/*
 * Request body carrying only a PessoaID, which may be null.
 */
package data.model

import com.google.gson.annotations.SerializedName

data class RequestUserSocialChain(
    @SerializedName("PessoaID")
    private var id: String?
)
