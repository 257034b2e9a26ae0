/*
 * Keeps one shared current Activity and ConnectionListener in the companion, so every instance
 * writes to and reads from the same state. The constructor sets the current activity and registers
 * a lifecycle callback, and that callback clears both fields when that activity is destroyed.
 * Callers construct, then call setConnectionListener, then call checkConnection. The result
 * reaches the listener only through onConnected or onDisconnected.
 */
package app.network

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.net.ConnectivityManager

class ConnectivityChecker(activity: Activity) {
    companion object {
        /**
         * Companion-level, so the most recent constructor call and the most recent
         * setConnectionListener call win for all instances.
         */
        private var currentActivity: Activity? = null
        private var connectionListener: ConnectionListener? = null

        private val destroyCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
            // The identity check leaves the state alone when some other activity is destroyed, so
            // only the tracked one clears it.
            override fun onActivityDestroyed(a: Activity) {
                if (a === currentActivity) {
                    currentActivity = null
                    connectionListener = null
                }
            }
        }


        /**
         * Does nothing before any instance exists or after the tracked activity is destroyed; null
         * network info counts as disconnected.
         */
        fun checkConnection() {
            val activity = currentActivity
            if (activity != null) {
                val connectivityManager =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                    connectionListener?.onDisconnected()
                } else {
                    connectionListener?.onConnected()
                }
            }
        }

    }

    init {
        currentActivity = activity
        // Unregistering first keeps the single callback object from being registered twice when
        // several instances are built.
        activity.application.unregisterActivityLifecycleCallbacks(destroyCallbacks)
        activity.application.registerActivityLifecycleCallbacks(destroyCallbacks)
    }

    interface ConnectionListener {
        fun onConnected()
        fun onDisconnected()
    }

    fun setConnectionListener(connectionVerify: ConnectionListener) {
        connectionListener = connectionVerify
    }


}
