/*
 * Gson request body with a nullable fleet ID and user ID, using the same keys as the block request
 * but without the expiry time.
 */
package api.request.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RequestStatusBlockCarInStore(
        @Expose
        @SerializedName("FrotaID")
        val FrotaID: Int?,
        @Expose
        @SerializedName("UsuarioID")
        val UsuarioID: String?
)
