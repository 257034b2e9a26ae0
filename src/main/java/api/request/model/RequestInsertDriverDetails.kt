/*
 * Gson request body that attaches a list of drivers to a reservation ID; the list, each entry and
 * every field may be null.
 */
package api.request.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RequestInsertDriverDetails(
        @Expose
        @SerializedName("ReservaID")
        val reservaID: String?,
        @Expose
        @SerializedName("Condutores")
        val condutores: List<DriverDetails?>?
) {
    data class DriverDetails(
            @Expose
            @SerializedName("CPF")
            val cpf: String?,
            @Expose
            @SerializedName("email")
            val email: String?,
            @Expose
            @SerializedName("nome")
            val name: String?
    )
}
