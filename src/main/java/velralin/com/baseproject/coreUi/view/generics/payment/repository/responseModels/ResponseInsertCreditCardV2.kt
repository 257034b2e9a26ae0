/*
 * Gson model for a card insertion reply in which the same flags (cadastrado, ativo, CartaoID and
 * _2fc) may arrive at the top level or inside data, next to success, msg and an error object.
 * Every mapped property is private and is read through a hand-written getX function, so callers
 * choose which level to read. Private properties get no generated accessors, which lets these
 * functions exist without a JVM signature clash; making a property public would break the build.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResponseInsertCreditCardV2 : Serializable {
    @Expose
    @SerializedName("success")
    private var success: Boolean = false

    @Expose
    @SerializedName("msg")
    val msg: String = ""

    @Expose
    @SerializedName("data")
    private var data: DataRespose? = null

    @Expose
    @SerializedName("_2fc")
    private var twoFC: TwoFC? = null

    @Expose
    @SerializedName("cadastrado")
    private var cadastrado: Boolean = false

    @Expose
    @SerializedName("CartaoID")
    private var cartaoId: Int? = null

    @Expose
    @SerializedName("ativo")
    private var ativo: Boolean = false

    @Expose
    @SerializedName("error")
    private var error: ErrorCreditCard? = null


    /**
     * Nested copy of the flags plus debito; a missing Boolean key reads as false, so absence
     * cannot be told apart from false.
     */
    class DataRespose : Serializable {
        @Expose
        @SerializedName("ativo")
        private var ativo: Boolean = false

        @Expose
        @SerializedName("debito")
        private var debito: Boolean = false

        @Expose
        @SerializedName("cadastrado")
        private var cadastrado: Boolean = false

        @Expose
        @SerializedName("CartaoID")
        private var cartaoId: Int? = null

        @Expose
        @SerializedName("_2fc")
        private var twoFC: TwoFC? = null

        fun getAtivo(): Boolean {
            return ativo
        }

        fun getDebito(): Boolean {
            return debito
        }

        fun getCadastrado(): Boolean {
            return cadastrado
        }

        fun getCartaoId(): Int? {
            return cartaoId
        }

        fun getTwoFC(): TwoFC? {
            return twoFC
        }

    }

    /**
     * Error block whose code and msg stay null when the reply carries none.
     */
    class ErrorCreditCard : Serializable {

        @Expose
        @SerializedName("code")
        private var code: Int? = null

        fun getCode(): Int? {
            return code
        }

        @Expose
        @SerializedName("msg")
        private var msg: String? = null

        fun getMsg(): String? {
            return msg
        }


    }

    /**
     * Here status maps to an Int, unlike the object-valued status in
     * ResponseValidateDebitCreditCard, so the two models cannot share this type.
     */
    class TwoFC : Serializable {
        @Expose
        @SerializedName("status")
        private var status: Int? = null

        fun getStatus(): Int? {
            return status
        }

        inner class Status : Serializable {

            @Expose
            @SerializedName("cod")
            var cod: String? = null
                private set

            @Expose
            @SerializedName("nome")
            var nome: String? = null
                private set

            @Expose
            @SerializedName("descricao")
            var descricao: String? = null
                private set
        }
    }

    /**
     * Top-level getters; getCartaoId and getTwoFC return null when the key appears only inside
     * data, where getData() reaches it.
     */
    fun getTwoFC(): TwoFC? {
        return twoFC
    }

    fun getError(): ErrorCreditCard? {
        return error
    }

    fun getCartaoId(): Int? {
        return cartaoId
    }

    fun getData(): DataRespose? {
        return data
    }

    fun getCadastrado(): Boolean {
        return cadastrado
    }

    fun getSuccess(): Boolean {
        return success
    }

    fun getAtivo(): Boolean {
        return ativo
    }

}
