/*
 * Gson body for an image analysis call built through its constructor; unlike ImageAnalysisData,
 * analyze defaults to true and personId may be null.
 */
package cnh.request

import com.google.gson.annotations.SerializedName

class ImageAnalysisRequest(
    @SerializedName("image_base64")
    private var imageBase64: String? = null,
    @SerializedName("PessoaID")
    private var personId: Int? = 0,
    @SerializedName("analisar")
    private var analyze: Boolean = true
)
