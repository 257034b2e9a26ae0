/*
 * Turns a Firebase Cloud Messaging payload Bundle into a NotificationModel and clears
 * notifications that Firebase posted itself. The deep link comes from the first of four keys
 * present, with the "gcm.notification." keys checked first.
 */
package velralin.com.baseproject.toolbox.libs.firebase.pushNotification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import velralin.com.baseproject.toolbox.system.notification.model.NotificationModel

const val keyForSegment = "gcm.notification.deeplink"
const val keyForSegment2 = "gcm.notification.android"
const val keySimpleForSegment = "deeplink"
const val keySimpleForSegment2 = "android"

const val keySimpleForSegmentTicket = "cupom"
const val keySimpleForSegmentTicket2 = "gcm.notification.cupom"

/**
 * An absent title or body key gives an empty string, and an absent deep link gives null.
 */
fun Bundle.toNotificationModel(pendingIntent: PendingIntent?): NotificationModel {
    return NotificationModel(
        title = if (this.containsKey("gcm.notification.title")) this.getString("gcm.notification.title") else "",
        messageBody = if (this.containsKey("gcm.notification.body")) this.getString("gcm.notification.body") else "",
        pendingIntent = pendingIntent,
        deepLink =
        when {
            // With both "deeplink" and "gcm.notification.android" present, the latter wins.
            this.containsKey(keyForSegment) -> this.getString(keyForSegment)
            this.containsKey(keyForSegment2) -> this.getString(keyForSegment2)
            // Short keys are kept as sent, like the others: the package prefix is added where the
            // deep link is routed.
            this.containsKey(keySimpleForSegment) -> this.getString(keySimpleForSegment)
            this.containsKey(keySimpleForSegment2) -> this.getString(keySimpleForSegment2)
            else -> null
        },
        channelName = "Informações",
        channelDescription = "Informações sobre a SampleCo, carros, promoções e mais."
    )
}

fun cancelFirebaseOriginalNotifications(context: Context?) {
    context?.let {
        val manager =
            it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Because let is inline, this return exits the whole function.
        val activeNotifications = manager.activeNotifications ?: return

        for (item in activeNotifications) {
            val tag = item.tag
            val id = item.id

            // Untagged notifications are kept, and a tag matches by substring anywhere in it.
            if (tag != null) {
                when {
                    // Tagged notifications are cancelled by the tag and id pair.
                    tag.contains("FCM-Notification") -> manager.cancel(tag, id)
                    tag.contains("campaign_collapse_key") -> manager.cancel(tag, id)
                }
            }
        }
    }
}
