/*
 * Maps the response's enabled flag and time_to_trigger value onto isEnable and triggerTime.
 */
package co.galtalor.sdk.configs.data.response

import com.google.gson.annotations.SerializedName

data class DocumentFallbackSettings(
    @SerializedName("enabled")
    val isEnable: Boolean,
    @SerializedName("time_to_trigger")
    val triggerTime: Int,
)
