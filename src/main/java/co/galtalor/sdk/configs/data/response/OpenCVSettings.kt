/*
 * Gson-mapped group of the four document-check option sets (size, reflex, lightness, blurriness)
 * read from the open_cv remote configuration object.
 */
package co.galtalor.sdk.configs.data.response

import com.google.gson.annotations.SerializedName

data class OpenCVSettings(
    @SerializedName("doc_size") val documentSize: DocumentSizeOptions,
    @SerializedName("reflex") val documentReflex: DocumentReflexOptions,
    @SerializedName("lightness") val documentLightness: DocumentLightnessOptions,
    @SerializedName("blurriness") val documentBlurriness: DocumentBlurrinessOptions
)
