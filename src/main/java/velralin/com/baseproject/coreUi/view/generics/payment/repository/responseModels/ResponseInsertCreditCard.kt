/*
 * Gson model for the reply to a card insertion: a success flag, a message and a data object with a
 * reason code, an ID string and a card ID.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResponseInsertCreditCard : Serializable {
    @Expose
    @SerializedName("success")
    var success: Boolean = false
        private set

    @Expose
    @SerializedName("msg")
    val msg: String = ""

    @Expose
    @SerializedName("data")
    var data: DataRespose? = null
        private set

    override fun toString(): String {
        return "ResponseCreditCardList(success=$success, msg='$msg', data=$data)"
    }

    /**
     * Defaults mark a missing key: reasonCode -1, antifraudeId empty, cartaoId null; the toString
     * prints only antifraudeId.
     */
    class DataRespose : Serializable {
        @Expose
        @SerializedName("reasonCode")
        val reasonCode: Int = -1

        @Expose
        @SerializedName("AntiFraudeID")
        val antifraudeId: String = ""

        @Expose
        @SerializedName("CartaoID")
        var cartaoId: Int? = null
            private set

        override fun toString(): String {
            return "DataRespose(antifraudeId='$antifraudeId')"
        }


    }
}
