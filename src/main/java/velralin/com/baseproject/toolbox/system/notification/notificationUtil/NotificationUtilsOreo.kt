/*
 * Channel settings that only exist from API 26, where notification channels were added. It covers
 * whether a channel may bypass Do Not Disturb, which lock screen visibility to apply, and creating
 * the group a channel belongs to.
 */
package velralin.com.baseproject.toolbox.system.notification.notificationUtil

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Channel settings for Android 8.0 and above.
 */
@RequiresApi(Build.VERSION_CODES.O)
object NotificationUtilsOreo {

    /**
     * Keeps what the channel already says, so Do Not Disturb is not bypassed unless it was set.
     */
    fun getBypassDND(channel: NotificationChannel): Boolean = channel.canBypassDnd()

    /**
     * With public visibility, the full content of the notification shows on a secure lock screen.
     */
    fun getChannelLockScreenVisibility(): Int = Notification.VISIBILITY_PUBLIC

    /**
     * Registers a group named like the channel and returns its id, which a channel of that
     * group must carry.
     */
    fun createNewGroupNotification(context: Context, name: String): String {
        // For example, the name "Promo" gives the id "Promo_group", and the group is shown under
        // "Promo" itself.
        val groupId = "${name}_group"
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannelGroup(NotificationChannelGroup(groupId, name))
        return groupId
    }
}
