/*
 * Turns push payload bundles into NotificationModel objects and posts them with sendNotification.
 * Data-only messages are handled in onMessageReceived. Messages with a notification part are
 * handled in handleIntent, which cancels the notifications already shown and re-handles the
 * extras. handleDataMessage chooses what a tap opens: a reservation intent for the CybeNo service,
 * a deep-link pending intent on a package-specific channel, or the main activity.
 */
package br.com.jalvonex.movida.project.notification

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Bundle
import app.deeplink.addPackagePrefix
import app.deeplink.channelForPackage
import app.deeplink.deepLinkPendingIntent
import app.deeplink.defaultChannel
import br.com.jalvonex.movida.view.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import velralin.com.baseproject.toolbox.extentions.system.getMainActivityPendingIntent
import velralin.com.baseproject.toolbox.extentions.system.logFireBaseHandleIntent
import velralin.com.baseproject.toolbox.libs.firebase.log
import velralin.com.baseproject.toolbox.libs.firebase.pushNotification.cancelFirebaseOriginalNotifications
import velralin.com.baseproject.toolbox.libs.firebase.pushNotification.toNotificationModel
import velralin.com.baseproject.toolbox.system.notification.sendNotification
import velralin.com.baseproject.toolbox.system.notification.model.NotificationModel

class PushNotification : FirebaseMessagingService() {

    companion object {}

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        remoteMessage.log()
        // A notification message is reposted by handleIntent; a data message is posted here.
        if (remoteMessage.notification == null) remoteMessage.toIntent().extras?.let(::handleDataMessage)
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
    }

    private fun showNotification(model: NotificationModel) {
        sendNotification(model)
    }

    private fun showCybeNoNotification(notificationModel: NotificationModel, bundle: Bundle) {
        val diff = 1001

        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("service", "CybeNo")
        intent.putExtra("ReservaID", bundle.getString("ReservaID"))
        intent.addFlags(0)

        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addNextIntent(intent)
        // With a fixed request code of 1001 and FLAG_UPDATE_CURRENT, each new CybeNo notification
        // updates the existing pending intent's extras, such as ReservaID, instead of creating a
        // second one.
        val resultPendingIntent = stackBuilder.getPendingIntent(diff, PendingIntent.FLAG_UPDATE_CURRENT)
        notificationModel.pendingIntent = resultPendingIntent

        showNotification(notificationModel)
    }

    private fun handleDataMessage(bundle: Bundle) {
        // Branch order matters: a service key wins over any deep-link key, and a bundle with
        // neither falls through to the main activity.
        if (bundle.containsKey("service")) {
            // Only the exact value "CybeNo" gets the reservation intent. Any other service
            // value uses the main-activity pending intent.
            if (bundle["service"] == "CybeNo")
                // Inside apply the model is this, and showCybeNoNotification replaces its
                // main-activity pending intent with the reservation intent.
                bundle.toNotificationModel(getMainActivityPendingIntent()).apply {
                    showCybeNoNotification(this, bundle)
                }
            else
                bundle.toNotificationModel(getMainActivityPendingIntent()).let(::showNotification)
        } else if (bundle.containsKey("gcm.notification.deeplink") ||
            bundle.containsKey("deeplink") ||
            bundle.containsKey("android") ||
            bundle.containsKey("gcm.notification.android")
        ) {
            // The pending intent is set below only when the model has a deep link; otherwise it
            // keeps whatever toNotificationModel(null) produced.
            val notificationModel = bundle.toNotificationModel(null)
            // The plain key is checked before the gcm.notification key; the value is null when
            // neither key is present.
            val cupom = if (bundle.containsKey("cupom")) {
                bundle.getString("cupom")
            } else if (bundle.containsKey("gcm.notification.cupom")) {
                bundle.getString("gcm.notification.cupom")
            } else null
            notificationModel.deepLink?.let {
                val deeplink = it.addPackagePrefix() // Metodo add prefixo, finalizado o deeplink nas notificacoes
                notificationModel.pendingIntent =
                    deepLinkPendingIntent(deeplink, cupom)
                // The channel is looked up from the prefixed deep link, so a package with its own
                // channel gets that name and description.
                val menuItem = channelForPackage( // Busca se existe um canal respectivo para o package
                    deeplink
                )
                notificationModel.channelName = menuItem.name
                notificationModel.channelDescription = menuItem.description
            } ?: run {
                // Without a deep link the default channel's name and description are used.
                val menuItem = defaultChannel()
                notificationModel.channelName = menuItem.name
                notificationModel.channelDescription = menuItem.description
            }
            showNotification(notificationModel)
        } else
            bundle.toNotificationModel(this.getMainActivityPendingIntent()).let(::showNotification)
    }

    override fun handleIntent(intent: Intent) {
        logFireBaseHandleIntent(intent)
        super.handleIntent(intent)
        // FIREBASE NOTIFICATION
        if (intent.extras?.containsKey("gcm.notification.title") == true) {
            cancelFirebaseOriginalNotifications(this)
            // Extras holding a token key are not turned into a notification.
            intent.extras?.takeIf {
                !it.containsKey("token")
            }?.also(::handleDataMessage)
        }
    }
}
