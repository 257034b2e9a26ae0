/*
 * Sends in-app broadcasts through LocalBroadcastManager and keeps at most one receiver per Context
 * in a weak map, so the same Context can unregister it later.
 */
package velralin.com.baseproject.toolbox.extentions.system

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.WeakHashMap

/**
 * The receiver each screen registered through createBroadcastManager.
 */
private val screenReceivers = WeakHashMap<Context, BroadcastReceiver>()

/**
 * Sends [action] inside the app.
 */
fun Context.sendBroadcastAction(action: String) {
    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(action))
}

/**
 * Runs [received] each time [action] is sent inside the app, until destroyBroadcastManager. A
 * screen holds one such receiver: a new call replaces the one before.
 */
fun Context.createBroadcastManager(action: String, received: () -> Unit) {
    // Unregistering first keeps the one-receiver rule; without it the old receiver would stay
    // registered with nothing left pointing to it.
    destroyBroadcastManager()
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The intent's contents are ignored; only the action match triggers received.
            received()
        }
    }
    screenReceivers[this] = receiver
    LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter(action))
}

fun Context.destroyBroadcastManager() {
    // Does nothing when this Context registered no receiver.
    screenReceivers.remove(this)?.let {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
    }
}
