/*
 * Generic reply envelope with a payload T read from "data" and a "status" flag beside "success";
 * msg is nullable, so a JSON null reaches it.
 */
package velralin.com.baseproject.coreUi.repository.base.connection.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BaseResponseStatus<T> : Serializable {
    @Expose
    @SerializedName("msg")
    var msg: String? = ""

    @Expose
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("status")
    var status: Boolean = false

    @Expose
    @SerializedName("code")
    var httpCode: String = ""

    @Expose
    @SerializedName("data")
    var response: T? = null
}
