/*
 * Holds a minimum and a maximum mean threshold, both parsed from the response as floats.
 */
package co.galtalor.sdk.configs.data.response

import com.google.gson.annotations.SerializedName

data class DocumentLightnessOptions(
    @SerializedName("min_mean_threshold")
    val minMeanThreshold: Float,
    @SerializedName("max_mean_threshold")
    val maxMeanThreshold: Float
)
