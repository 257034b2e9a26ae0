package app.network

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager

class ConnectivityChecker(activity: Activity) {
    companion object {
        /**
         * These live in the companion, so the most recently constructed checker's activity and
         * listener apply to every checkConnection call.
         */
        private var currentActivity: Activity? = null
        private var connectionListener: ConnectionListener? = null


        /**
         * Does nothing until a checker has been constructed. A missing active network counts as
         * disconnected.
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
    }

    interface ConnectionListener {
        fun onConnected()
        fun onDisconnected()
    }

    /**
     * Replaces any listener set earlier, including one set through another instance.
     */
    fun setConnectionListener(connectionVerify: ConnectionListener) {
        connectionListener = connectionVerify
    }


}
