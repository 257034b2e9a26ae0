/*
 * Schedules and cancels a repeating broadcast to one receiver class, and both calls build their
 * PendingIntent through intentFor from the receiver, the request code and the same extra. The
 * alarm manager matches on those, so cancel reaches only a schedule made with an equal receiver
 * and request code, and its default code of 1 reaches only a schedule made with 1.
 */
package alarms

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Repeating alarms that wake a receiver of the app: the CNH analysis follow-up.
 */
object AlarmHelper {
    private const val INTERVAL = AlarmManager.INTERVAL_HALF_HOUR

    /**
     * FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and refreshes its extras,
     * which is what lets a new schedule take over the old one.
     */
    private fun intentFor(context: Context, receiver: Class<out BroadcastReceiver>, requestCode: Int) =
        PendingIntent.getBroadcast(
            context,
            requestCode,
            // The receiver checks the CNH status only when this extra is set
            Intent(context, receiver).putExtra("cnh_verify_v2", true),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /**
     * Wakes [receiver] about every half hour, from half an hour on; a schedule made before for the
     * same receiver is replaced.
     */
    fun schedule(context: Context?, receiver: Class<out BroadcastReceiver>, requestCode: Int) {
        context ?: return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + INTERVAL,
            INTERVAL,
            intentFor(context, receiver, requestCode)
        )
    }

    fun cancel(context: Context?, receiver: Class<out BroadcastReceiver>, requestCode: Int = 1) {
        context ?: return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(intentFor(context, receiver, requestCode))
    }
}
