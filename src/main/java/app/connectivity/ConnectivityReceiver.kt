package app.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.network.ConnectivityChecker

/**
 * Notifies [ConnectivityChecker] when the system reports a connectivity change.
 */
class ConnectivityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            // Other actions are ignored.
            ConnectivityManager.CONNECTIVITY_ACTION -> {
                ConnectivityChecker.checkConnection()
            }
        }
    }
}
