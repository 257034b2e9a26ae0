/*
 * Starts the notification history screen from any Activity through Anko's intent helper, passing
 * no extras.
 */
package velralin.com.baseproject.coreUi.view

import android.app.Activity
import org.jetbrains.anko.internals.AnkoInternals
import velralin.com.baseproject.coreUi.view.activitys.notificationHistory.NotificationHistoryActivity

fun Activity.goNotificationHistory() =
    AnkoInternals.internalStartActivity(this, NotificationHistoryActivity::class.java, emptyArray())
