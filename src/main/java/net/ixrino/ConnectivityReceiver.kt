/*
 * Receives connectivity-change broadcasts and forwards them to notifyConnectionState, which calls
 * whichever callback startMonitoring stored.
 */
package net.ixrino

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class ConnectivityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            context?.let { notifyConnectionState(it) }
        }
    }
}
