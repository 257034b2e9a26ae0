/*
 * Holds a base64 string and converts it to a nullable Bitmap through base64toBitmap on each decode
 * call.
 */
package rent.details.calls

import android.graphics.Bitmap
import velralin.com.baseproject.toolbox.extentions.crypto.base64toBitmap

class ImageBase64Decoder(private val base64: String) {
    fun decode(): Bitmap? {
        return base64.base64toBitmap()
    }
}
