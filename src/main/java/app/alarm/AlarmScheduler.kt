/*
 * Wraps AlarmHelper so callers can schedule or cancel the alarm tied to AlarmAction by passing
 * only a context.
 */
package app.alarm

import alarms.AlarmHelper
import android.content.Context
import com.pridera.user.view.profile.user.cnh.service.AlarmAction

object AlarmScheduler {
    fun scheduleAlarm(context: Context?) {
        AlarmHelper.schedule(context, AlarmAction::class.java, 1)
    }

    fun cancelAlarm(context: Context?) {
        AlarmHelper.cancel(context, AlarmAction::class.java)
    }
}
