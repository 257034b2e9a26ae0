/*
 * Posts system notifications from a Context: the sendNotification overloads that take a title and
 * body wrap them in a NotificationModel with the default channel name and description, while the
 * model-based entry points first try to load the optional image URL into a Bitmap. Every path ends
 * in createNotification or createNotificationCustom, which record the model via
 * registerNotificationHistory, get the NotificationManager (registering the channel on Android O
 * and later), build the Notification and post it. The builder and the channel both derive the
 * channel id as the channel name plus "_id", so the two derivations must stay identical. Each post
 * gets a fresh random id.
 */
package velralin.com.baseproject.toolbox.system.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.repository.registerNotificationHistory
import velralin.com.baseproject.toolbox.extentions.libs.glide.getBitmapByURL
import velralin.com.baseproject.toolbox.system.notification.config.NotificationConfig
import velralin.com.baseproject.toolbox.system.notification.config.channelDescription
import velralin.com.baseproject.toolbox.system.notification.config.channelLightColor
import velralin.com.baseproject.toolbox.system.notification.config.channelName
import velralin.com.baseproject.toolbox.system.notification.model.NotificationModel
import velralin.com.baseproject.toolbox.system.notification.notificationUtil.NotificationUtilsOreo

/**
 * Text-only overload with no tap action; it always uses the default channel constants, so every
 * call lands in the same channel.
 */
fun Context.sendNotification(
    title: String,
    messageBody: String
) {
    createNotification(
        context = this,
        data = NotificationModel(
            title = title,
            messageBody = messageBody,
            channelName = channelName,
            channelDescription = channelDescription
        ),
        imageBitmap = null
    )
}

/**
 * Same as the overload above, but a tap on the notification fires the given PendingIntent.
 */
fun Context.sendNotification(
    title: String,
    messageBody: String,
    pendingIntent: PendingIntent
) {
    createNotification(
        context = this,
        data = NotificationModel(
            title = title,
            messageBody = messageBody,
            pendingIntent = pendingIntent,
            channelName = channelName,
            channelDescription = channelDescription
        ),
        imageBitmap = null
    )
}

fun Context.sendNotification(
    data: NotificationModel
) {
    // Exceptions thrown while this block runs synchronously are printed and swallowed, so the
    // caller sees no failure and nothing is posted.
    try {
        // With a URL, posting happens inside the getBitmapByURL callback, and a null bitmap falls
        // back to a plain notification; without a URL it posts straight away.
        data.urlImage?.let { url ->
            getBitmapByURL(this@sendNotification, url) {
                if (it != null) {
                    createNotification(this@sendNotification, data, it)
                } else {
                    createNotification(this@sendNotification, data, null)
                }
            }
        } ?: run {
            createNotification(this@sendNotification, data, null)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The custom RemoteViews layout is used only when an image actually loads; a missing URL or a
 * failed load falls back to the standard notification.
 */
fun Context.sendNotificationCustom(
    data: NotificationModel
) {
    data.urlImage?.let { url ->
        getBitmapByURL(this@sendNotificationCustom, url) {
            if (it != null) {
                createNotificationCustom(this@sendNotificationCustom, data, it)
            } else {
                createNotification(this@sendNotificationCustom, data, null)
            }
        }
    } ?: run {
        createNotification(this@sendNotificationCustom, data, null)
    }
}

private fun createNotification(
    context: Context,
    data: NotificationModel,
    imageBitmap: Bitmap?
) {
    // History is recorded first, so an entry exists even if a later step throws.
    context.registerNotificationHistory(data)
    // On O and later the channel has to exist before notify, so the manager step runs before
    // building and posting.
    val managerNotification = createNotificationManager(
        context = context,
        name = data.channelName,
        description = data.channelDescription
    )
    val bnd = createNotificationBuilder(
        context = context,
        intent = data.pendingIntent,
        title = data.title,
        messageBody = data.messageBody,
        channelName = data.channelName,
        imageBitmap = imageBitmap
    )
    showNotification(managerNotification, bnd)
}

private fun createNotificationBuilder(
    context: Context,
    intent: PendingIntent?,
    title: String,
    messageBody: String?,
    channelName: String,
    imageBitmap: Bitmap? = null
): Notification {
    // The id must match the one createNotificationManager registers; for example, "Informações"
    // gives "Informações_id". Before O there are no channels, so priority is set on the builder
    // instead.
    val builder: NotificationCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationCompat.Builder(context, "${channelName}_id")
    } else {
        NotificationCompat.Builder(context)
            .setPriority(NotificationManager.IMPORTANCE_HIGH)
    }
    with(builder) {
        setSmallIcon(NotificationConfig.getIconNotification())
        setColor(NotificationConfig.colorNotification(context))
        setContentTitle(title)
        setContentText(messageBody)
        setAutoCancel(true)
        // Stamps the notification one second after the current time.
        setWhen(System.currentTimeMillis() + 1000)
        setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        setContentIntent(intent)
        setSound(NotificationConfig.getSoundNotification(context))
        // An image always takes precedence: BigPictureStyle with the body as its summary. Without
        // an image, only bodies longer than 30 characters get BigTextStyle, so a 31-character body
        // expands, while a 30-character or null body stays a single collapsed line.
        imageBitmap?.let {
            setStyle(NotificationConfig.getImageStyle(imageBitmap, messageBody))
        } ?: run {
            if ((messageBody?.length ?: 0) > 30) {
                setStyle(NotificationConfig.getBigTextStyle(messageBody))
            }
        }
    }
    return builder.build()
}

private fun createNotificationBuilderCustom(
    context: Context,
    intent: PendingIntent?,
    title: String,
    messageBody: String?,
    channelName: String,
    imageBitmap: Bitmap? = null
): Notification {
    val builder: NotificationCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The channel id is derived the same way as in createNotificationBuilder, so both builders
        // post to the channel registered for that name.
        NotificationCompat.Builder(context, "${channelName}_id")
            .setContentIntent(intent)
    } else {
        NotificationCompat.Builder(context)
            .setPriority(NotificationManager.IMPORTANCE_HIGH)
    }
    with(builder) {
        setSmallIcon(NotificationConfig.getIconNotification())
        setColor(NotificationConfig.colorNotification(context))
        setContentTitle(title)
        setContentText(messageBody)
        setAutoCancel(true)
        setWhen(System.currentTimeMillis() + 1000)
        setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        setContentIntent(intent)

        // Fills the layout's title, message and image views, then setContent makes this layout the
        // notification's content view.
        val customLayout = RemoteViews(
            context.packageName,
            R.layout.notification_layout_image
        )
        customLayout.setTextViewText(
            R.id.ntTitle,
            title
        )
        customLayout.setTextViewText(
            R.id.ntMsg,
            messageBody
        )
        customLayout.setImageViewBitmap(
            R.id.ntImg,
            imageBitmap
        )

        setContent(customLayout)
    }
    return builder.build()
}

/**
 * Mirrors createNotification but requires a non-null Bitmap, because the custom layout displays
 * it.
 */
private fun createNotificationCustom(
    context: Context,
    data: NotificationModel,
    imageBitmap: Bitmap
) {
    context.registerNotificationHistory(data)
    val managerNotification = createNotificationManager(
        context = context,
        name = data.channelName,
        description = data.channelDescription
    )
    val bnd = createNotificationBuilderCustom(
        context = context,
        intent = data.pendingIntent,
        title = data.title,
        messageBody = data.messageBody,
        channelName = data.channelName,
        imageBitmap = imageBitmap
    )
    showNotification(managerNotification, bnd)
}

/**
 * Before O no channel is created, so only the builder's own settings apply.
 */
private fun createNotificationManager(
    context: Context,
    name: String,
    description: String
): NotificationManager {
    //define sound URI, the sound to be played when there's a notification
    val soundUri = NotificationConfig.getSoundNotification(context)
    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    //// For 8.0 and above version check
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // This runs on every post. Android keeps the importance, sound and vibration fixed once a
        // channel id exists, and re-creating it only updates the name and description.
        NotificationChannel(
            "${name}_id",
            name,
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            this.description = description
            this.enableLights(false)
            this.lightColor = channelLightColor
            this.setShowBadge(false)
            this.enableVibration(true)
            this.setBypassDnd(NotificationUtilsOreo.getBypassDND(this))
            this.lockscreenVisibility = NotificationUtilsOreo.getChannelLockScreenVisibility()
            this.group = NotificationUtilsOreo.createNewGroupNotification(
                context,
                name
            )
            // Setting long vibration pattern
            this.vibrationPattern =
                longArrayOf(100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L)
            val audioAttrs = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            // The channel's sound is the same default notification URI that the builder sets for
            // pre-O devices.
            this.setSound(soundUri, audioAttrs)
        }.also {
            notificationManager.createNotificationChannel(it)
        }
    }
    return notificationManager
}

private fun showNotification(
    manager: NotificationManager,
    bnd: Notification
) {
    // randomIDNotification returns an id from 1 to Int.MAX_VALUE - 1, so posts normally stack; if
    // an id repeats, the new notification replaces the earlier one.
    manager.notify(NotificationConfig.randomIDNotification(), bnd)
}
