/*
 * Adds two Gson-mapped boolean flags to BaseResponseConnection, filled from the JSON keys named in
 * their annotations and false until set; only signatureRegistered is public.
 */
package app.galrodex.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection

class GalrodexResponse : BaseResponseConnection() {

    @Expose
    @SerializedName("ContratoPdfGeradoEAnexado")
    private val contractPdfGenerated: Boolean = false

    @Expose
    @SerializedName("ExisteAssinaturaCadastradaNaFormalizar")
    val signatureRegistered: Boolean = false

}
