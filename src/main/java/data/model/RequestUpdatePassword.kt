package data.model

import com.google.gson.annotations.SerializedName

/**
 * Parâmetros para atualização de senha
 */
data class RequestUpdatePassword(
    @SerializedName("cpf")
    private val cpf: String? = null,
    @SerializedName("senha")
    private val password: String? = null,
    @SerializedName("palavra_passe")
    private val currentPassword: String? = null
)
