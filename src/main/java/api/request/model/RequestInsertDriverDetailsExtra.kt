/*
 * Gson request body pairing a reservation ID with a client ID, both non-null strings.
 */
package api.request.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RequestInsertDriverDetailsExtra(
        @Expose
        @SerializedName("ReservaID")
        val reservaID: String,
        @Expose
        @SerializedName("ClienteID")
        val clienteID: String
)
