package data.model

import com.google.gson.annotations.SerializedName

/**
 * Objeto de API para usuário
 */
class PersonIdRequest(
    @SerializedName("PessoaID")
    private var personId: String?
)
