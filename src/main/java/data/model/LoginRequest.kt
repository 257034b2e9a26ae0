package data.model

import com.google.gson.annotations.SerializedName

/**
 * Objeto de API para usuário
 */
class LoginRequest(
    @SerializedName("usuario")
    private var username: String? = null,
    @SerializedName("senha")
    private var password: String? = null
)
