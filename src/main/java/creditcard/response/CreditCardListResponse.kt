/*
 * Maps a JSON response, through Gson annotations, into a success flag, a message and an optional
 * nested anti-fraud result for a card. Both classes implement Serializable.
 */
package creditcard.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CreditCardListResponse : Serializable {
    @SerializedName("success")
    @Expose
    var success: Boolean = false

    @SerializedName("data")
    @Expose
    var data: AntiFraudData? = null

    @SerializedName("msg")
    @Expose
    val msg: String = ""

    /**
     * Holds the card id and the anti-fraud id, reason code and decision; reasonCode defaults to
     * -1, and the strings default to empty.
     */
    class AntiFraudData : Serializable {
        @SerializedName("CartaoID")
        @Expose
        var cartaoId: Int? = null

        @SerializedName("AntiFraudeID")
        @Expose
        val antiFraudeId: String = ""

        @SerializedName("reasonCode")
        @Expose
        val reasonCode: Int = -1

        @SerializedName("decision")
        @Expose
        val decision: String = ""

        /**
         * Prints only antiFraudeId, so the card id, reason code and decision never appear in this
         * string.
         */
        override fun toString(): String {
            return "DataRespose(antifraudeId='$antiFraudeId')"
        }
    }

    /**
     * Embeds the nested toString, which shows null when no data object is set.
     */
    override fun toString(): String {
        return "ResponseCreditCardList(success=$success, msg='$msg', data=$data)"
    }
}
