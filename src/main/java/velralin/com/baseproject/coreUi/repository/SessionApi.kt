/*
 * Wraps the UserSession store, the session preferences and NotificationDataBase for one Context,
 * holding nothing but that Context. insertUserSession writes the user, token and flag before the
 * preferences and the Firebase check. clear undoes this and also deletes the notification history.
 */
package velralin.com.baseproject.coreUi.repository

import android.content.Context
import velralin.com.baseproject.coreUi.repository.dataBase.notification.NotificationDataBase
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.UserSession
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.toolbox.libs.firebase.verifyUserForFireBase
import velralin.com.baseproject.toolbox.system.notification.model.NotificationModel
import velralin.com.baseproject.toolbox.system.sharedPrefs.clearSession
import velralin.com.baseproject.toolbox.system.sharedPrefs.setSession

class SessionApi(private val context: Context) {

    /**
     * Not cached: each read calls UserSession.getUser again.
     */
    val userSession: Usuario?
        get() = UserSession.getUser(context)

    /**
     * The user session is removed before the notification history.
     */
    fun clear() {
        clearUserSession()
        clearNotificationHistory()
    }

    private fun clearNotificationHistory() {
        NotificationDataBase(this.context)
            .deleteNotificationHistory()
    }

    private fun clearUserSession() {
        UserSession.cleanUser(context)
        context.clearSession()
        // Runs only after the stored user and the session preferences have been cleared.
        this.context.verifyUserForFireBase()
    }

    /**
     * The list passed to the callback may be null.
     */
    fun getNotificationHistory(callback: (List<NotificationModel>?) -> Unit) {
        NotificationDataBase(context).getNotificationHistory(callback)
    }

    fun insertUserSession(user: Usuario) {
        UserSession.setUser(context, user)
        UserSession.setTokenAutenticacao(context, user.token)
        // Each stored login resets this flag to false.
        UserSession.setIsFidelitySignUp(context, false)
        this.context.setSession(user)

        //Firebase
        this.context.verifyUserForFireBase()
    }

    fun registerNotification(notification: NotificationModel) {
        NotificationDataBase(this.context)
            .insertNotification(notification)
    }
}
