/*
 * Deserialized file payload: Gson fills both fields, but only binaryData can be read from outside.
 * Being Serializable lets instances go through Java serialization.
 */
package app.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FileResponse : Serializable {

    @SerializedName("ArquivoID")
    private var fileId: String? = null

    @SerializedName("BinaryData")
    var binaryData: String? = null
        private set

}
