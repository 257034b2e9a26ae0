// Stand-in for Firebase Crashlytics, which no registry here serves: reports go to the device log
// instead of the crash service. Only the members the app's firebase helpers call.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        Log.e(TAG, "non-fatal", throwable)
    }

    fun log(message: String) {
        Log.w(TAG, message)
    }

    fun setUserId(id: String) {
        Log.i(TAG, "user $id")
    }

    fun setCustomKey(key: String, value: String) {
        Log.i(TAG, "$key = $value")
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
