package co.galtalor.sdk.core.utils.log

import android.app.Application
import android.content.pm.ApplicationInfo
import android.util.Log
import logging.LogLevel

/**
 * The SDK's log. Errors are always written; debug lines only when the host app is debuggable
 * (decided in init, which the SDK calls first).
 */
object GaltalorLogger {
    private const val TAG = "GaltalorSdk"
    private var debug = false

    fun init(application: Application) {
        debug = (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    fun log(message: String, level: LogLevel) {
        when (level) {
            LogLevel.E -> Log.e(TAG, message)
            LogLevel.D -> if (debug) Log.d(TAG, message)
        }
    }

    /** A step of the SDK with what happened there, written as an error-level line. */
    fun log(step: String, message: String) {
        log("$step: $message", LogLevel.E)
    }
}
