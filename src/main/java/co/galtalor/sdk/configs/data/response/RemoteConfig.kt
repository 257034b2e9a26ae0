package co.galtalor.sdk.configs.data.response

import com.google.gson.annotations.SerializedName

/**
 * Remote Configuration
 */
data class RemoteConfig (
    @SerializedName("open_cv") val openCVSettings: OpenCVSettings,
    @SerializedName("document_fallback") val documentFallback: DocumentFallbackSettings,
    @SerializedName("new_camera") val newCamera: Boolean,
    @SerializedName("crash_reports") val crashReporting: Boolean
)
