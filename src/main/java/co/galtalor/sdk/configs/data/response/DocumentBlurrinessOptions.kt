/*
 * Carries one float threshold, read by Gson from the response's threshold key.
 */
package co.galtalor.sdk.configs.data.response

import com.google.gson.annotations.SerializedName

data class DocumentBlurrinessOptions(
    @SerializedName("threshold")
    val threshold: Float,
)
