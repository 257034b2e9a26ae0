/*
 * Card model read from and written to JSON with Gson; the serialized keys come from the
 * annotations, while the last three fields are filled locally for display.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Card(
    @SerializedName("CartaoID")
    val id: String? = null,
    @SerializedName("PessoaID")
    val userId: String? = null,
    @SerializedName("BandeiraID")
    val flagId: String? = null,
    @SerializedName("Titular")
    val name: String? = null,
    @SerializedName("Nro")
    val number: String? = null,
) : Serializable {
    @SerializedName("Bandeira")
    var bandeira: String? = null
    @SerializedName("Validade")
    var validade: String? = null
        /**
         * The setter is private, so outside this class only reflection, such as Gson's loading,
         * can change these values.
         */
        private set
    @SerializedName("DataCadastro")
    var dataCadastro: String? = null
        private set
    @SerializedName("DataDebito")
    var dataDebito: String? = null
        private set
    @SerializedName("Favorite")
    var favorite: Boolean = false
        private set
    @SerializedName("Ativo")
    var ativo: Boolean? = null
        private set
    @SerializedName("tempoRestante")
    var tempoRestante: String? = null
        private set
    @SerializedName("tentativas")
    var tentativas: Int? = null
        private set
    @SerializedName("maxTentativas")
    var maxTentativas: Int? = null
        private set

    /**
     * Display fields with no annotation; -1 means no background or logo resource was assigned.
     */
    var numberFormated: String = ""
    var backgroundRes: Int = -1
    var logoRes: Int = -1
}
