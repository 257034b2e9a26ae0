/*
 * Renders the activity's root view into a new bitmap of the same size.
 */
package velralin.com.baseproject.coreUi.view.activitys.watermark.extentions

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * The activity's whole window as drawn now, or null when it has no size yet.
 */
fun Activity.takeFullScreenShotActivity(): Bitmap? {
    val view = window?.decorView?.rootView ?: return null
    // Before the first layout the size is zero, and createBitmap throws on a zero side.
    if (view.width <= 0 || view.height <= 0) return null
    // At four bytes a pixel, a 1080 by 2340 window takes 10,108,800 bytes.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}
