/*
 * Owns one ScreenShotContentObserver, built with a main-looper handler, the resolver and the
 * callback, and attaches it to MediaStore's external images uri between register and unregister.
 */
package velralin.com.baseproject.coreUi.view.activitys.watermark.observer

import android.content.ContentResolver
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/**
 * Watches the device's images for a new screenshot, between register and unregister, and then
 * calls callbackBitmap.
 */
class ScreenShotWatch(
    private val contentResolver: ContentResolver,
    callbackBitmap: () -> Unit
) {
    /**
     * One instance for the object's whole life, so unregister removes the same observer that
     * register added.
     */
    private val observer = ScreenShotContentObserver(Handler(Looper.getMainLooper()), contentResolver, callbackBitmap)

    fun register() {
        // true also reports changes to the single image uris under this one, such as a newly
        // inserted picture.
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
    }

    fun unregister() {
        contentResolver.unregisterContentObserver(observer)
    }
}
