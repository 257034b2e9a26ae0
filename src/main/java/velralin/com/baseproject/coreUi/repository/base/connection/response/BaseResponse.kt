/*
 * Holds the JSON envelope Gson fills from a server reply: a message, a success flag, a code kept
 * as a string, a payload of type T read from "data", and a few optional extra fields.
 */
package velralin.com.baseproject.coreUi.repository.base.connection.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BaseResponse<T> : Serializable {
    @Expose
    @SerializedName("msg")
    var msg: String = ""

    @Expose
    @SerializedName("success")
    var success: Boolean = false

    @Expose
    @SerializedName("code")
    var httpCode: String = ""

    @Expose
    @SerializedName("data")
    var response: T? = null

    @SerializedName("token")
    val token: String? = null

    @SerializedName("ProtocoloCNH")
    val cnhToken: String? = null

    @SerializedName("PessoaID")
    val pessoaID: String? = null

    @SerializedName("atualizado_msg")
    val updateMsg: String? = null

    /**
     * Leaves out token, cnhToken, pessoaID and updateMsg.
     */
    override fun toString(): String {
        return "BaseResponse(msg='$msg', success=$success, httpCode='$httpCode', response=$response)"
    }
}
