/*
 * Watches media-store changes and, for image uris, waits one second, then hands the uri to
 * process, which calls callbackBitmap when the newest image looks like a fresh screenshot.
 */
package velralin.com.baseproject.coreUi.view.activitys.watermark.observer

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.provider.MediaStore
import velralin.com.baseproject.coreUi.view.activitys.watermark.extentions.process

class ScreenShotContentObserver(
    handler: Handler?,
    private val mContentResolver: ContentResolver,
    private val callbackBitmap: () -> Unit
) : ContentObserver(handler) {
    @Synchronized
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
    }

    @Synchronized
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        // A null uri becomes the string "null" and fails this prefix test.
        if (uri.toString().startsWith(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()
            )
        ) {
            try {
                // Each matching change starts its own timer, so a burst of notifications brings
                // several delayed queries; the lastPath check in process drops repeats of one
                // image.
                countdown {
                    process(uri, mContentResolver) {
                        callbackBitmap.invoke()
                    }
                }
            } catch (ex: Exception) {
            }
        }
    }

    // Runs finishCountDown once, one second later
    private fun countdown(finishCountDown: () -> Unit) {
        object : CountDownTimer(1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                finishCountDown.invoke()
            }
        }.start()
    }
}
