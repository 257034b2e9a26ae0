/*
 * Request body Gson writes as PessoaID, token and so; so defaults to 0, the others to null.
 */
package data.model

import com.google.gson.annotations.SerializedName

data class RequestAttachToFirebase(
    @SerializedName("PessoaID")
    private var userID: String? = null,
    @SerializedName("token")
    private var token: String? = null,
    @SerializedName("so")
    private var so: Int = 0
)
