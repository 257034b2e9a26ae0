package velralin.com.baseproject.toolbox.extentions.system

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import velralin.com.baseproject.toolbox.libs.firebase.sendException

/**
 * Safe show: with a context, shows the dialog only while the activity is at least resumed
 */
fun Dialog?.safeShow(context: Context? = null) {
    this?.run dialog@{
        try {
            context?.run {
                // A context that is not an AppCompatActivity throws here. The exception is
                // reported and no dialog shows. Before RESUMED, nothing shows.
                if ((this as AppCompatActivity).lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    this@dialog.show()
                }
            } ?: this.show()
        } catch (e: Exception) {
            e.sendException()
        }
    }
}

/**
 * Try catch
 */
fun <T> T.tryCatch(block: (T) -> Unit) {
    try {
        block.invoke(this)
    } catch (e: Exception) {
        e.sendException()
    }
}

/**
 * Try catch with exception message to log
 */
fun <T> T.tryCatch(exceptionMsg: String, block: (T) -> Unit) {
    try {
        block.invoke(this)
    } catch (e: Exception) {
        e.sendException(exceptionMsg)
    }
}

/**
 * Try catch return null
 */
fun <T, R> T.tryCatchReturnNull(block: (T) -> R): R? {
    try {
        return block.invoke(this)
    } catch (e: Exception) {
        e.sendException()
    }
    // Null also comes back when the block itself returns null, so callers cannot tell that apart
    // from a caught failure.
    return null
}

/**
 * Try catch return null with exception message to log
 */
fun <T, R> T.tryCatchReturnNull(exceptionMsg: String, block: (T) -> R): R? {
    try {
        return block.invoke(this)
    } catch (e: Exception) {
        e.sendException(exceptionMsg)
    }
    return null
}
