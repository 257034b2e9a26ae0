/*
 * Gson model for a base64 image, a person id and an analyze flag, starting as null, 0 and false.
 */
package cnh.request

import com.google.gson.annotations.SerializedName

class ImageAnalysisData {
    @SerializedName("image_base64")
    private var imageBase64: String? = null

    @SerializedName("PessoaID")
    private var personId: Int = 0

    @SerializedName("analisar")
    private var analyze: Boolean = false

}
