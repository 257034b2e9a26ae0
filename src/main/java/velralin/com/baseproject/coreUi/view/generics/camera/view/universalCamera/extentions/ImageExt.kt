/*
 * Reads the first plane of a camera Image as compressed bytes and decodes them to a Bitmap, giving
 * null when they cannot be decoded.
 */
package velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera.extentions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.Image

fun Image.imageToBitmap(): Bitmap? {
    val buffer = planes[0].buffer
    val bytes = ByteArray(buffer.remaining())
    buffer.get(bytes)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, null)
}
