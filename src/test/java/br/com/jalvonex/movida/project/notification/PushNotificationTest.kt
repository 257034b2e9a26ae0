/*
 * Feeds FCM messages straight into the app's PushNotification service and checks what gets posted.
 * push builds a RemoteMessage and calls onMessageReceived on a service created by Robolectric.
 * posted reads the shadow NotificationManager. Each test checks where the notification's content
 * intent leads, and the first one also opens the history screen and looks for the message text
 * there.
 */
package br.com.jalvonex.movida.project.notification

import android.app.NotificationManager
import android.content.Intent
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import br.com.jalvonex.movida.view.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import velralin.com.baseproject.coreUi.view.activitys.notificationHistory.NotificationHistoryActivity
import velralin.com.parcerias.view.PartnersActivityHome

/** A push becomes the app's own notification, with its link, and the history lists it. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PushNotificationTest {

    private val context get() = RuntimeEnvironment.getApplication()

    private fun push(vararg data: Pair<String, String>) {
        // The title and body travel under the gcm.notification. keys of the data map, which is
        // where RemoteMessage reads its notification fields. deeplink is a plain data entry.
        val message = RemoteMessage.Builder("app@fcm.googleapis.com").apply { data.forEach { addData(it.first, it.second) } }.build()
        // create() runs the service's onCreate before the message is delivered.
        Robolectric.buildService(PushNotification::class.java).create().get().onMessageReceived(message)
    }

    private fun posted() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun aPushWithALinkIsPostedOnItsChannelAndListedInTheHistory() {
        // Device comes first, so BackendServer is up. run(500) then gives the service's
        // asynchronous work time to post the notification and store it.
        val device = Device()
        push("gcm.notification.title" to "Novos parceiros", "gcm.notification.body" to "Descontos em hotéis", "deeplink" to "parcerias")
        device.run(500)

        // single() also shows that the push was posted exactly once.
        val notification = posted().single()
        assertEquals("Informações_id", notification.channelId)
        // The deeplink value parcerias makes a tap open the partners home. savedIntent is the
        // intent wrapped in the content pending intent.
        assertEquals(PartnersActivityHome::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)

        val history = device.open(Intent(context, NotificationHistoryActivity::class.java))
        // Only texts a user would see count here, since screenTexts skips hidden and clipped
        // views.
        val texts = Device.screenTexts(history).map { it.second }
        assertTrue(texts.containsAll(listOf("Novos parceiros", "Descontos em hotéis")))
    }

    @Test
    fun aPushWithoutALinkOpensTheHome() {
        val device = Device()
        push("gcm.notification.title" to "Olá", "gcm.notification.body" to "Boa viagem")
        device.run(500)

        val notification = posted().single()
        // Without a deeplink, a tap falls back to MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }
}
