/*
 * Gson request body describing a reservation participant: percentage, name and e-mail list. The
 * type and status fields are private with fixed defaults, so each instance sends TipoID 1, Tipo
 * "MAY" and StatusID 1.
 */
package requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class ParticipantRequest {
    @Expose
    @SerializedName("ReservaID")
    var reservaId: String? = null

    @Expose
    @SerializedName("Porcentagem")
    var porcentagem: Int? = null

    @Expose
    @SerializedName("Nome")
    var nome: String? = null

    @Expose
    @SerializedName("Email")
    var email: ArrayList<String>? = null

    @SerializedName("TipoID")
    @Expose
    private var tipoId: Int = 1

    @SerializedName("Tipo")
    @Expose
    private var tipo: String? = "MAY"

    @SerializedName("StatusID")
    @Expose
    private var statusId = 1
}
