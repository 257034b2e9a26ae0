package co.galtalor.sdk.metrics.general

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

/**
 * The technical data sent with the SDK's metrics and remote-config filters: host app, device,
 * OS, SDK version and the current connection type. Null until init has run.
 */
object MetricsManager {
    private const val SDK_VERSION = "1.0.0"
    private var application: Application? = null

    fun init(application: Application) {
        this.application = application
    }

    fun getContextMetrics(): Map<String, Any>? {
        val app = application ?: return null
        val appVersion = try {
            app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        return mapOf(
            "app_id" to app.packageName,
            "app_version" to appVersion,
            "device_platform" to "android",
            "device_brand" to (Build.BRAND ?: ""),
            "device_model" to (Build.MODEL ?: ""),
            "os_version" to (Build.VERSION.RELEASE ?: ""),
            "sdk_version" to SDK_VERSION,
            "request_type" to connectionType(app)
        )
    }

    @Suppress("DEPRECATION")
    private fun connectionType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return try {
            manager?.activeNetworkInfo?.typeName?.lowercase() ?: "none"
        } catch (e: SecurityException) {
            "unknown"
        }
    }
}
