/*
 * Relays key codes from an activity to a listener through LocalBroadcastManager, so broadcasts
 * stay inside this process. Creating a helper registers its receiver at once, and it stays
 * registered until unregisterReceiverKeyEvent is called.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.broadcast

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Carries the camera activity's volume-key presses to its capture screen: the activity sends
 * them with sendClickAction, and the screen's helper hands each key code to its listener until
 * unregisterReceiverKeyEvent.
 */
class BroadcastHelper(activity: Activity, private val listener: OnClickActionReceiver) {

    interface OnClickActionReceiver {
        fun receiveAction(action: Int)
    }

    private val broadcastManager = LocalBroadcastManager.getInstance(activity)

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the extra delivers 0.
            listener.receiveAction(intent.getIntExtra(KEY_EVENT_EXTRA, 0))
        }
    }

    /**
     * Registration happens once per instance. Two live helpers would each receive every key code.
     */
    init {
        broadcastManager.registerReceiver(receiver, IntentFilter(KEY_EVENT_ACTION))
    }

    /**
     * Must be called before the screen goes away, or the receiver and its listener stay
     * registered.
     */
    fun unregisterReceiverKeyEvent() {
        broadcastManager.unregisterReceiver(receiver)
    }

    companion object {
        private const val KEY_EVENT_ACTION = "key_event_action_camera_click"
        private const val KEY_EVENT_EXTRA = "key_event_extra"

        /**
         * Static, so the sender needs no helper instance. Every registered helper receives the key
         * code.
         */
        fun sendClickAction(context: Context, keyCode: Int) {
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent(KEY_EVENT_ACTION).putExtra(KEY_EVENT_EXTRA, keyCode))
        }
    }
}
