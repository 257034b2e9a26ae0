/*
 * Request body for the photo insert call, with each property written under its SerializedName key.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Callers that omit the last two arguments send TipoVerificacaoAnaliseFoto as the string "2" and
 * validar as true. Implementing Serializable lets an instance be passed in an Intent or Bundle.
 */
data class RequestInsertImage(
    @SerializedName("image_base64")
    @Expose
    val image_base64: String,

    @SerializedName("PessoaID")
    @Expose
    val PessoaID: String,

    @SerializedName("image_name")
    @Expose
    val image_name: String,

    @SerializedName("TipoVerificacaoAnaliseFoto")
    @Expose
    val TipoVerificacaoAnaliseFoto: String = "2",

    @SerializedName("validar")
    @Expose
    val validar: Boolean = true

) : Serializable
