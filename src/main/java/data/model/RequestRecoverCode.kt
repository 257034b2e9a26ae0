/*
 * Request body Gson writes as cpf and tipo, both required non-null strings.
 */
package data.model

import com.google.gson.annotations.SerializedName

data class RequestRecoverCode(
    @SerializedName("cpf")
    private var cpf: String,
    @SerializedName("tipo")
    private var tipo: String
)
