/*
 * Gson model for the reply to a debit card validation, with nullable flags, attempt counts, a
 * two-factor status object and an error object.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseValidateDebitCreditCard {
    /**
     * Boolean? lets a missing key read as null rather than false, so callers can tell an absent
     * flag from a false one.
     */
    @Expose
    @SerializedName("cadastrado")
    var cadastrado: Boolean? = null
        private set

    @Expose
    @SerializedName("ativo")
    var ativo: Boolean? = null
        private set

    @SerializedName("CartaoID")
    var cartaoID: Int? = null
        private set

    /**
     * Attempt counts arrive as strings and must be parsed before any numeric comparison.
     */
    @Expose
    @SerializedName("maxTentativas")
    var maxTentativas: String? = null
        private set

    @Expose
    @SerializedName("tentativas")
    var tentativas: String? = null
        private set

    @Expose
    @SerializedName("debitoConfirmado")
    var debitoConfirmado: Boolean? = null
        private set

    @Expose
    @SerializedName("_2fc")
    var _2fc: TwoFactor? = null
        private set

    @Expose
    @SerializedName("error")
    var error: Error? = null
        private set

    inner class TwoFactor {
        @Expose
        @SerializedName("status")
        var status: Status? = null

    }

    inner class Status {
        @Expose
        @SerializedName("cod")
        var cod: String? = null

        @Expose
        @SerializedName("nome")
        var nome: String? = null

        @Expose
        @SerializedName("descricao")
        var descricao: String? = null
    }

    /**
     * Inside this class the name Error refers to this inner class, not to kotlin.Error.
     */
    inner class Error {
        @Expose
        @SerializedName("code")
        var code: String? = null

        @Expose
        @SerializedName("msg")
        var msg: String? = null

        @Expose
        @SerializedName("msgAdicional")
        var msgAdicional: String? = null
    }
}
