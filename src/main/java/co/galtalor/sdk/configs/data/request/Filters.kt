/*
 * Carries the app and device attributes that the request payload nests under its filters key.
 */
package co.galtalor.sdk.configs.data.request

import com.google.gson.annotations.SerializedName

/**
 * Wire keys differ from property names: osPlatform is sent as device_platform and defaults to
 * android, and connectionType is sent as request_type.
 */
data class Filters(
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("app_version")
    val appVersion: String,
    @SerializedName("device_platform")
    val osPlatform: String = "android",
    @SerializedName("device_brand")
    val deviceBrand: String,
    @SerializedName("device_model")
    val deviceModel: String,
    @SerializedName("os_version")
    val osVersion: String,
    @SerializedName("sdk_version")
    val sdkVersion: String,
    @SerializedName("request_type")
    val connectionType: String,
)
