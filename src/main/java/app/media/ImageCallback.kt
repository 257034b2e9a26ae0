/*
 * Declares the callbacks a host implements to hear about title, icon, error, new-activity, page
 * start, progress and page finish events.
 */
package app.media

import android.graphics.Bitmap
import android.net.Uri

interface ImageCallback {
    fun onTitleChanged(title: String)
    fun onReceivedError(error: ImageSource)
    fun onReceivedIcon(icon: Bitmap)
    fun onOpenInNewActivity(open: Boolean, uri: Uri?)
    fun onPageStarted(url: String, favicon: Bitmap?)
    fun onProgressChanged(progress: Int)
    fun onPageFinished(url: String?)
}
