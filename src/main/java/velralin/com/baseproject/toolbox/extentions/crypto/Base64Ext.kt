/*
 * Wraps android.util.Base64 for files, UTF-8 strings and bitmaps, with encoders using NO_WRAP so
 * the output is one line.
 */
package velralin.com.baseproject.toolbox.extentions.crypto

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.File
import java.nio.charset.Charset

fun File.convertToBase64(): String {
    val data = this.readBytes()
    return Base64.encodeToString(data, Base64.NO_WRAP)
}

fun String.toBase64(): String {
    val data = this.toByteArray(Charset.forName("UTF-8"))
    return Base64.encodeToString(data, Base64.NO_WRAP)
}

fun String.getStringFromBase64(): String {
    // Malformed input throws IllegalArgumentException straight to the caller.
    val data: ByteArray = Base64.decode(this, Base64.NO_WRAP)
    return String(data, Charset.forName("UTF-8"))
}

fun String.base64toBitmap(): Bitmap? {
    try {
        val encodeByte: ByteArray = Base64.decode(this, Base64.DEFAULT)
        // Null is returned both when decoding throws and when BitmapFactory cannot decode the
        // bytes.
        return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size)
    } catch (e: Exception) {
    }
    return null
}
