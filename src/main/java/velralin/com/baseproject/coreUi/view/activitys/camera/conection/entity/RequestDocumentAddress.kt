/*
 * Request body for the address document upload. Each property is written under the JSON key in its
 * SerializedName, so renaming a property leaves the wire format unchanged.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RequestDocumentAddress(
    @SerializedName("PessoaID")
    @Expose
    val pessoaID: String,

    @SerializedName("image_name")
    @Expose
    val image_name: String,

    @SerializedName("image_base64")
    @Expose
    val image_base64: String
)
