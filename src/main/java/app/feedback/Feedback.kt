/*
 * Holds one feedback submission for Gson. Each property is nullable, starts null and carries an
 * Expose mark, and it is written under the key its SerializedName gives.
 */
package app.feedback

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.File

class Feedback {
    @SerializedName("ReservaID")
    @Expose
    var reservationId: String? = null

    @SerializedName("file")
    @Expose
    var file: File? = null

    @SerializedName("Avaliacao")
    @Expose
    var rating: String? = null

    @SerializedName("VersaoApp")
    @Expose
    var appVersion: String? = null

    @SerializedName("VersaoBuild")
    @Expose
    var buildVersion: String? = null

    @SerializedName("Sistema")
    @Expose
    var system: String? = null

    @SerializedName("Comentario")
    @Expose
    var comment: String? = null

}
