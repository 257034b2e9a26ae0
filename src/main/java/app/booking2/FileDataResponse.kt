/*
 * Response that adds a private file id and its binary data, held as a string, to the shared base
 * response fields.
 */
package app.booking2

import com.google.gson.annotations.SerializedName
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection

class FileDataResponse : BaseResponseConnection() {
    @SerializedName("ArquivoID")
    private var fileId: String? = null

    @SerializedName("BinaryData")
    var binaryData: String? = null
}
