/*
 * Top-level helpers log through Timber; the one-argument forms reuse the two-argument forms with a
 * default tag, and a null value is logged as a fixed placeholder message.
 */
package velralin.com.baseproject.toolbox.extentions.system

import android.content.Intent

import timber.log.Timber

private const val defaultTag = "App Messenger"
private const val emptyMsg = "var empty"

fun logD(o: Any?) {
    logD(o, defaultTag)
}

fun logW(o: Any?) {
    logW(o, defaultTag)
}

fun logE(o: Any?) {
    logE(o, defaultTag)
}

fun logE(t: Throwable?) {
    Timber.tag(defaultTag).e(t)
}

fun logD(o: Any?, tag: String) {
    Timber.tag(tag).d(o?.toString() ?: emptyMsg)
}

fun logW(o: Any?, tag: String) {
    Timber.tag(tag).w(o?.toString() ?: emptyMsg)
}

fun logE(o: Any?, tag: String) {
    Timber.tag(tag).e(o?.toString() ?: emptyMsg)
}

/**
 * Logs each intent extra at error level; nothing is logged for a null intent or an intent without
 * extras.
 */
fun logFireBaseHandleIntent(intent: Intent?) {
    if (intent?.extras != null) {
        for (key in intent.extras!!.keySet()) {
            val value = intent.extras!![key]
            logE("Key: $key == Value: $value;", "FCM - LOG")
        }
    }
}
