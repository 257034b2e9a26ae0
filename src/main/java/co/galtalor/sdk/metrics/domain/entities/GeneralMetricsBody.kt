/*
 * Models the technical metrics request: a session id plus a nested block of app, device, OS and
 * SDK details.
 */
package co.galtalor.sdk.metrics.domain.entities

import com.google.gson.annotations.SerializedName

internal class GeneralMetricsBody(
        var sessionId: String,
        var metrics: GeneralMetrics
) {
    class GeneralMetrics(

            @SerializedName("app_id")
            var appId: String,

            @SerializedName("app_version")
            var appVersion: String,

            @SerializedName("device_platform")
            var devicePlatform: String,

            @SerializedName("device_brand")
            var deviceBrand: String,

            @SerializedName("device_model")
            var deviceModel: String,

            @SerializedName("os_version")
            var osVersion: String,

            @SerializedName("sdk_version")
            var sdkVersion: String,

            @SerializedName("request_type")
            var requestType: String


    )
}
