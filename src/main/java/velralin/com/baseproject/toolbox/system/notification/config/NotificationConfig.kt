package velralin.com.baseproject.toolbox.system.notification.config

import android.content.Context
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import kotlin.random.Random
import velralin.com.baseproject.R

/**
 * Default notification channel name
 */
const val channelName = "Informações"

/**
 * Default notification channel description
 */
const val channelDescription = "Informações sobre a Autovia, carros, promoções e mais."

/**
 * Light color of the notification channel
 */
const val channelLightColor = -256

/**
 * Look and sound shared by every notification the app posts.
 */
object NotificationConfig {
    fun getIconNotification(): Int = R.drawable.ic_notification

    fun colorNotification(context: Context): Int = ContextCompat.getColor(context, R.color.colorPrimary)

    fun getSoundNotification(context: Context): Uri =
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    fun getImageStyle(image: Bitmap, messageBody: String?): NotificationCompat.Style =
        NotificationCompat.BigPictureStyle().bigPicture(image).setSummaryText(messageBody)

    fun getBigTextStyle(messageBody: String?): NotificationCompat.Style =
        NotificationCompat.BigTextStyle().bigText(messageBody)

    /**
     * A new id per notification, so each one is added rather than replacing the last.
     */
    fun randomIDNotification(): Int = Random.nextInt(1, Int.MAX_VALUE)
}
