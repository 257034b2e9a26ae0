/*
 * Holds five float values from the response; the plural margins key fills the singular margin
 * property, and the rest map by snake_case.
 */
package co.galtalor.sdk.configs.data.response

import com.google.gson.annotations.SerializedName

data class DocumentSizeOptions(
    @SerializedName("margins")
    val margin: Float,
    @SerializedName("min_size")
    val minSize: Float,
    @SerializedName("new_size")
    val newSize: Float,
    @SerializedName("mean_ratio")
    val meanRatio: Float,
    @SerializedName("max_delta")
    val maxDelta: Float
)
