/*
 * Wraps Log.d and Log.e, and logDebug prints a null receiver as "var empty".
 */
package app.util2

import android.util.Log

inline fun Any?.logDebug(tag: String) = Log.d(tag, this?.toString() ?: "var empty")

fun logError(message: String, tag: String) = Log.e(tag, message)
