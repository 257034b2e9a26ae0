package app.media

import android.graphics.Bitmap
import android.net.Uri

/**
 * Implementers must override every method; none has a default body.
 */
interface ImageCallback {
    fun onTitleChanged(title: String)
    fun onSourceSelected(image: ImageSource)
    fun onBitmapReady(bitmap: Bitmap)
    fun onVideoReady(status: Boolean, uri: Uri?)
    fun onImageLoaded(image: String, uri: Bitmap?)
    fun onPageChanged(position: Int)
    fun onError(error: String?)
}
