/*
 * Timber tree for release builds that drops verbose and debug logs and forwards only throwables
 * logged at warning or error level to sendException; message and tag are not used.
 */
package velralin.com.baseproject.toolbox.libs.timber

import android.util.Log
import velralin.com.baseproject.toolbox.libs.firebase.sendException
import timber.log.Timber

/**
 * Custom tree to produce logs in Release mode
 */
class CustomReleaseTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG)
            return
        if (t != null && (priority == Log.ERROR || priority == Log.WARN)) {
            sendException(t)
        }
    }
}
