/*
 * Crash report serialized with Gson, whose properties carry app and device metrics, user and crash
 * ids and a flattened stack trace under snake_case JSON keys. The secondary constructor fills
 * every field, using empty strings for missing metrics and fixed placeholder text for missing ids
 * or trace.
 */
package co.galtalor.sdk.metrics.crashes

import co.galtalor.sdk.metrics.domain.entities.GeneralMetricsBody
import com.google.gson.annotations.SerializedName

internal data class GaltalorCrashLog(
    val properties: GaltalorCrashProperties
) {
    /**
     * The no-argument constructor leaves every lateinit field unset, so reading one before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    internal class GaltalorCrashProperties() {
        @SerializedName("app_id")
        lateinit var appId: String

        @SerializedName("app_version")
        lateinit var appVersion: String

        @SerializedName("device_platform")
        lateinit var devicePlatform: String

        @SerializedName("device_brand")
        lateinit var deviceBrand: String

        @SerializedName("device_model")
        lateinit var deviceModel: String

        @SerializedName("os_version")
        lateinit var osVersion: String

        @SerializedName("sdk_version")
        lateinit var sdkVersion: String

        @SerializedName("connection_type")
        lateinit var connectionType: String

        @SerializedName("user_id")
        lateinit var userId: String

        @SerializedName("crash_id")
        lateinit var crashId: String

        @SerializedName("stack_trace")
        lateinit var stackTrace: String

        constructor(
            userId: String?,
            crashId: String?,
            stackTrace: List<StackTraceElement>?,
            generalMetrics: GeneralMetricsBody.GeneralMetrics?
        ) : this() {
            // A null generalMetrics leaves all eight metric-derived fields as empty strings.
            this.appId = generalMetrics?.appId ?: ""
            this.appVersion = generalMetrics?.appVersion ?: ""
            this.devicePlatform = generalMetrics?.devicePlatform ?: ""
            this.deviceBrand = generalMetrics?.deviceBrand ?: ""
            this.deviceModel = generalMetrics?.deviceModel ?: ""
            this.osVersion = generalMetrics?.osVersion ?: ""
            this.sdkVersion = generalMetrics?.sdkVersion ?: ""
            this.connectionType = generalMetrics?.requestType ?: ""
            this.userId = userId ?: "no user id"
            this.crashId = crashId ?: "no crash id"
            // Elements are joined with no separator, so frames a and b give "[ab]"; an empty list
            // gives "[]", and only null gives the placeholder.
            this.stackTrace = stackTrace?.joinToString(
                separator = "",
                prefix = "[",
                postfix = "]"
            ) { it.toString() } ?: "empty stack trace"
        }
    }
}
