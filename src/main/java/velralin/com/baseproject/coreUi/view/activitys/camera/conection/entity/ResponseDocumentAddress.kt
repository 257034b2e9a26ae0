/*
 * Maps a JSON reply's integer "ArquivoID" key, which stays -1 when the key is absent.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseDocumentAddress {
    @SerializedName("ArquivoID")
    @Expose
    var arquivoID: Int = -1
}
