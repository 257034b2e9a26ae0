/*
 * Holds a file id and its binary content as a string, mapped from JSON by Gson.
 */
package response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResponseFile : Serializable {
    @SerializedName("ArquivoID")
    var fileId: String? = null

    @SerializedName("BinaryData")
    var binaryData: String? = null
}
