package co.galtalor.sdk.presentation.document.manual.viewmodels

import android.graphics.Bitmap
import androidx.lifecycle.LiveData

/**
 * Saves the picture taken on the manual capture screen; pictureSaved then emits whether the file
 * was written.
 */
interface ManualDocumentCaptureViewModel {
    val pictureSaved: LiveData<Boolean>

    fun savePicture(bitmap: Bitmap, filePath: String)
}
