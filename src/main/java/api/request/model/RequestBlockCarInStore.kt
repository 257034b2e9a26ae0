/*
 * Gson request body holding a fleet ID, a user ID and an expiry time in seconds, each sent under
 * its capitalised JSON key.
 */
package api.request.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RequestBlockCarInStore(
        @Expose
        @SerializedName("FrotaID")
        val FrotaID: Int,
        @Expose
        @SerializedName("UsuarioID")
        val UsuarioID: String,
        @Expose
        @SerializedName("TempoExpiracaoEmSegundos")
        val TempoExpiracaoEmSegundos: Int
)
