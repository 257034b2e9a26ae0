/*
 * Gson model for a reply holding status and success flags, a message and a list of stored cards.
 * The outer object carries the list, and each CreditCardModel maps one card's JSON keys to
 * read-only properties, plus one enum that code can set to say how the card is treated. Both
 * classes are Serializable, which holds because ArrayList, the nested model and any enum are all
 * serializable.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

import velralin.com.baseproject.coreUi.view.generics.payment.view.enumPay.EnumPayType

class ResponseCreditCardListV2 : Serializable {
    @Expose
    @SerializedName("status")
    var status: Boolean = false
        /**
         * Private setters leave the values for Gson to fill by reflection, while Kotlin callers
         * can only read them.
         */
        private set

    @Expose
    @SerializedName("success")
    var success: Boolean = false
        private set

    @Expose
    @SerializedName("msg")
    val msg: String = ""

    /**
     * Null when the key is missing or null in the JSON, so callers must check it before iterating.
     */
    @Expose
    @SerializedName("data")
    var data: ArrayList<CreditCardModel>? = null
        private set

    override fun toString(): String {
        return "BaseResponseCreditCardList(status=$status, success=$success, msg='$msg', data=$data)"
    }

    class CreditCardModel(
    ) : Serializable {
        @SerializedName("CartaoID")
        var cartaoId: String? = null
            private set

        @SerializedName("PessoaID")
        var pessoaId: String? = null
            private set

        @SerializedName("BandeiraID")
        var bandeiraId: String? = null
            private set

        @SerializedName("Tipo")
        var tipo: String? = null
            private set

        @SerializedName("Titular")
        var titular: String? = null
            private set

        @SerializedName("Nro")
        var numero: String? = null
            private set

        @SerializedName("CodigoVerificador")
        var codigoVerificador: String? = null
            private set

        @SerializedName("Validade")
        var validade: String? = null
            private set

        @SerializedName("Token")
        var token: String? = null
            private set

        @SerializedName("DataCadastro")
        var dataCadastro: String? = null
            private set

        @SerializedName("Nita")
        var nita: String? = null
            private set

        @SerializedName("Nsua")
        var nsua: String? = null
            private set

        @SerializedName("Excluido")
        var excluido: String? = null
            private set

        @SerializedName("StatusID")
        var statusId: String? = null
            private set

        @SerializedName("LastMessage")
        var lastMessage: String? = null
            private set

        @SerializedName("LastDTOperation")
        var lastDateOfOperation: String? = null
            private set

        @SerializedName("Nro2")
        var numeroCartao2: String? = null
            private set

        @SerializedName("LastDTExcluido")
        var lastDateExcluido: String? = null
            private set

        var cardTypeFunctionEnum: EnumPayType = EnumPayType.MY_CARD

        override fun toString(): String {
            return "CreditCardModel(cardTypeFunctionEnum=$cardTypeFunctionEnum, CartaoID=$cartaoId, pessoaId=$pessoaId, bandeiraId=$bandeiraId, tipo=$tipo, titular=$titular, numero=$numero, codigoVerificador=$codigoVerificador, validade=$validade, token=$token, dataCadastro=$dataCadastro, nita=$nita, nsua=$nsua, excluido=$excluido, statusId=$statusId, lastMessage=$lastMessage, lastDateOfOperation=$lastDateOfOperation, numeroCartao2=$numeroCartao2, lastDateExcluido=$lastDateExcluido)"
        }


    }


}
