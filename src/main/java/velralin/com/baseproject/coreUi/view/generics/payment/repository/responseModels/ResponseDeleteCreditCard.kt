/*
 * Gson model for the reply to a card deletion: a success flag, a message and a nested data object
 * holding a decision string and an Int read from the reasonCode key.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResponseDeleteCreditCard : Serializable {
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

    class DataRespose : Serializable {
        @Expose
        @SerializedName("decision")
        val decision: String = ""

        /**
         * The reasonCode key fills the property named msg, which stays -1 when the key is absent.
         */
        @Expose
        @SerializedName("reasonCode")
        val msg: Int = -1

        override fun toString(): String {
            return "DataRespose(decision='$decision', msg=$msg)"
        }
    }
}
