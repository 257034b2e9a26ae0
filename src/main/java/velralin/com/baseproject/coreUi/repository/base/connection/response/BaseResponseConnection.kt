/*
 * Maps a server reply that has no payload: Gson fills two message strings, three flags and an
 * optional id by their JSON keys, and absent keys keep the defaults shown.
 */
package velralin.com.baseproject.coreUi.repository.base.connection.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BaseResponseConnection : Serializable {
    @SerializedName("mensagem")
    var mensagem: String = ""

    @SerializedName("msg")
    var msg: String = ""

    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("status")
    val status: Boolean = false

    @SerializedName("HaPrePago")
    val haPrePago: Boolean = false

    @SerializedName("PessoaID")
    val pessoaID: String? = null

}
