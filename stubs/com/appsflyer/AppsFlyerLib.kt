// Stand-in for the AppsFlyer SDK: the served one can't run on this host (it needs a referrer library
// that no registry serves) and would report to AppsFlyer's servers. Events go to the device log;
// no attribution or deep link ever arrives. Only the members the app calls.
package com.appsflyer

import android.content.Context
import android.util.Log
import com.appsflyer.deeplink.DeepLinkListener

class AppsFlyerLib private constructor() {
    private var devKey: String? = null
    private var started = false

    /**
     * The listener and context are ignored, so unlike the AppsFlyer SDK no conversion or
     * attribution callback is ever made.
     */
    fun init(key: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib = apply {
        devKey = key
    }

    fun subscribeForDeepLink(listener: DeepLinkListener) {
        // Deep links come from AppsFlyer's servers, which this stand-in has none of.
    }

    fun start(context: Context) {
        started = devKey != null
        Log.i(TAG, "start ${context.packageName}: ${if (started) "launch logged" else "not initialised"}")
    }

    fun logEvent(context: Context, eventName: String, eventValues: Map<out String?, Any?>?) {
        Log.i(TAG, "${context.packageName} $eventName $eventValues")
    }

    companion object {
        private const val TAG = "AppsFlyer"
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
