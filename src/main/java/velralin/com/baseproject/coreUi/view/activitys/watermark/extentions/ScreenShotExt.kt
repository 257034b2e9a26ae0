/*
 * Starts screenshot watching for an activity: the callback is wrapped to run on the UI thread, a
 * registered ScreenShotWatch is returned, and a null activity yields null.
 */
package velralin.com.baseproject.coreUi.view.activitys.watermark.extentions

import android.app.Activity
import velralin.com.baseproject.coreUi.view.activitys.watermark.observer.ScreenShotWatch

fun Activity?.observerPrintScreen(callbackBitmap: () -> Unit): ScreenShotWatch? {
    this ?: return null
    val mContentResolver = contentResolver
    val screenShotWatch = ScreenShotWatch(mContentResolver, {
        runOnUiThread {
            callbackBitmap.invoke()
        }
    })
    screenShotWatch.register()
    return screenShotWatch
}
