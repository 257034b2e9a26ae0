/*
 * The envelope for a wallet-history reply: a "status" flag, a list of WalletTransaction entries
 * and a "paginate" array.
 */
package app.billing

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MyPlansResponse : Serializable {

    @SerializedName("status")
    val success: Boolean = false

    @SerializedName("data")
    val data: List<WalletTransaction>? = null

    /**
     * Because the element type is Any, Gson builds generic values for each element, such as maps,
     * lists, strings or Doubles, rather than typed objects.
     */
    @SerializedName("paginate")
    private val paginate: List<Any>? = null

    override fun toString(): String {
        return "MyPlansResponse(status=" + this.success + ", data=" + this.data + ", paginate=" + this.paginate + ")"
    }
}
