/*
 * Context extensions that read and change the stored user session through a new SessionApi on each
 * call, so they hold no state of their own. registerSession stores a user only when it has a
 * token, and otherwise logs out. logout turns off shortcuts, then clears the session and
 * notification history. The JvmName top-level functions forward to the extension forms with the
 * context passed as an argument.
 */
package velralin.com.baseproject.coreUi.repository

import android.content.Context
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.toolbox.extentions.crypto.toBase64
import velralin.com.baseproject.toolbox.extentions.vars.now
import velralin.com.baseproject.toolbox.system.notification.model.NotificationModel
import velralin.com.baseproject.toolbox.system.shortcuts.ShortcutUtil

//----------------------------------------------------------------------------------------------------------------------
//--- EXTENTIONS
//----------------------------------------------------------------------------------------------------------------------

val Context.isCyveRel: Boolean
    get() = SessionApi(this).userSession?.clubeMovida != null

fun Context.logout() {
    ShortcutUtil().disableShortcuts(this)
    SessionApi(this).clear()
}

fun Context.registerNotificationHistory(notification: NotificationModel) {
    SessionApi(this).registerNotification(notification)
}

/**
 * The callback gets true only after the insert returns. A null token, or an exception from the
 * insert, leads to logout and then false.
 */
fun Context.registerSession(usuario: Usuario, callback: ((Boolean) -> Unit)? = null) {
    try {
        usuario.token?.let {
            SessionApi(this).insertUserSession(usuario)
            callback?.invoke(true)
            // Without this Unit, a null callback would make the let block yield null, so the ?:
            // branch would log out right after storing the user.
            Unit
        } ?: run {
            logout()
            callback?.invoke(false)
        }
    } catch (e: Exception) {
        logout()
        callback?.invoke(false)
    }
}

fun Context.session(callback: (Boolean) -> Unit) {
    // Reports true when any token is stored and false when there is no session or its token is
    // null.
    userToken()?.let { callback.invoke(true) } ?: callback.invoke(false)
}

fun Context.user(): Usuario? {
    return SessionApi(this).userSession
}

fun Context.userID(): String? {
    return SessionApi(this).userSession?.id
}

fun Context.userRemoteToken(): String? {
    val userSession = SessionApi(this).userSession ?: return null
    // Joins two Base64 parts with a dot: the fixed literal followed by today's date as yy-MM-dd,
    // then the cpf and token. The first part therefore changes each day.
    return "zx7MtYbaj88W199AC2/m4smtcw4We5l9C/MhqUB5EeA=${now("yy-MM-dd")}".toBase64() + "." +
            "cpf=${userSession.cpf}.token=${userSession.token}".toBase64()
}

fun Context.userToken(): String? {
    return SessionApi(this).userSession?.token
}

//----------------------------------------------------------------------------------------------------------------------
//--- SAME, WITH THE CONTEXT AS AN ARGUMENT
//----------------------------------------------------------------------------------------------------------------------

@JvmName("registerSessionOf")
fun registerSession(context: Context, usuario: Usuario, callback: ((Boolean) -> Unit)? = null) =
    context.registerSession(usuario, callback)

/**
 * An extension on Context and a function taking a Context compile to the same JVM signature, so
 * each forwarder needs its own JvmName.
 */
@JvmName("userOf")
fun user(context: Context): Usuario? = context.user()

@JvmName("userIDOf")
fun userID(context: Context): String? = context.userID()

@JvmName("userRemoteTokenOf")
fun userRemoteToken(context: Context): String? = context.userRemoteToken()

@JvmName("userTokenOf")
fun userToken(context: Context): String? = context.userToken()
