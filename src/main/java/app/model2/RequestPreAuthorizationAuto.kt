/*
 * Wraps one nullable value that Gson writes under the JSON key "ContratoNro".
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RequestPreAuthorizationAuto(
    @Expose
    @SerializedName("ContratoNro")
    var ContratoNro: String?
) : Serializable
