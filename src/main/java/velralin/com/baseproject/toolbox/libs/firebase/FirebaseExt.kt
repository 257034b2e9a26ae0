/*
 * Top-level wrappers around Firebase services: crash reporting through Crashlytics, in-app message
 * suppression, and the push token. Every reporting overload ends in Throwable.sendException, which
 * records the throwable. The message variants first log a line to go with the report. The trace
 * variant first builds a throwable to carry the data. The token is fetched asynchronously by
 * generateFirebaseAppToken and written to private shared preferences. getFirebaseAppToken only
 * reads those preferences, so it answers null until a fetch has succeeded at least once.
 */
package velralin.com.baseproject.toolbox.libs.firebase

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber
import velralin.com.baseproject.coreUi.repository.user

/**
 * The preference file and key are shared by the token writer and both readers below. Changing
 * either one leaves an already stored token unread.
 */
private const val FIREBASE_PREFS = "firebase_prefs"
private const val KEY_APP_TOKEN = "firebase_app_token"

//--- Crash reports

/** Reports the throwable to the crash service (the release log tree hands its errors here too). */
fun Throwable.sendException() {
    FirebaseCrashlytics.getInstance().recordException(this)
}

fun Throwable.sendException(message: String?) {
    // The message is logged first so that it goes with the report recorded next. A null message
    // adds no log line.
    message?.let { FirebaseCrashlytics.getInstance().log(it) }
    sendException()
}

@JvmName("sendExceptionOf")
fun sendException(e: Throwable) = e.sendException()

@JvmName("sendExceptionOf")
fun sendException(e: Throwable, message: String?) = e.sendException(message)

/** A report of where the caller stands, from a captured stack trace. */
fun sendException(trace: Array<StackTraceElement>?) {
    // The fresh Throwable carries the caller's trace in place of its own. With a null trace it
    // keeps the trace taken at this line.
    Throwable("Stack trace report").apply { trace?.let { stackTrace = it } }.sendException()
}

fun sendException(message: String?) = Throwable(message).sendException()

fun String.sendToFireBaseCrashlytics() = sendException(this)

@JvmName("sendToFireBaseCrashlyticsOf")
fun sendToFireBaseCrashlytics(message: String) = message.sendToFireBaseCrashlytics()

/** The reservation that later reports refer to. */
fun firebaseRentID(id: String) {
    FirebaseCrashlytics.getInstance().setCustomKey("rentID", id)
}

/** Reports name the signed-in user, when there is one. */
fun Context.verifyUserForFireBase() {
    // When user() or its id is null, the Crashlytics user id is left as it was.
    user()?.id?.let { FirebaseCrashlytics.getInstance().setUserId(it) }
}

@JvmName("verifyUserForFireBaseOf")
fun verifyUserForFireBase(context: Context) = context.verifyUserForFireBase()

//--- In-app messages

fun blockInAppMessage() {
    FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true)
}

fun unlockInAppMessage() {
    FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false)
}

//--- Push token

/** Asks Firebase Messaging for this install's token and keeps it for getFirebaseAppToken. */
fun generateFirebaseAppToken(context: Context) {
    val appContext = context.applicationContext
    // The application context is captured, so the asynchronous listener holds no activity. A
    // failed fetch is only logged and leaves any earlier stored token in place.
    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            appContext.getSharedPreferences(FIREBASE_PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_APP_TOKEN, task.result).apply()
        } else task.exception?.let { Timber.w(it, "Firebase token not generated") }
    }
}

fun Context.getFirebaseAppToken(): String? =
    getSharedPreferences(FIREBASE_PREFS, Context.MODE_PRIVATE).getString(KEY_APP_TOKEN, null)

@JvmName("getFirebaseAppTokenOf")
fun getFirebaseAppToken(context: Context): String? = context.getFirebaseAppToken()

fun RemoteMessage.log() {
    Timber.tag("PUSH").d("from=$from data=$data notification=${notification?.title}")
}
