/*
 * Saves a Bitmap as a PNG in app-specific external storage, registers it with MediaStore and hands
 * the caller a FileProvider URI. saveImage runs the steps in order: it creates the file, writes
 * the bitmap with writeFile, inserts the media row with writeContentValues, then builds the URI.
 * Any exception on that path is printed and reported to the callback as null. The callback runs
 * synchronously on the calling thread.
 */
package velralin.com.baseproject.toolbox.extentions.system.files

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import velralin.com.baseproject.toolbox.extentions.system.logE
import velralin.com.baseproject.toolbox.extentions.vars.getApplicationName
import java.io.File
import java.io.FileOutputStream

fun Bitmap.saveImage(
    context: Context,
    callback: (Uri?) -> Unit,
) {
    try {
        // If the file cannot be created, the callback gets null and no later step runs.
        val file = context.createExternalPngFile() ?: return callback.invoke(null)
        logE(file.absolutePath)
        file.writeFile(this)
        file.writeContentValues(context)
        val uri = file.getUri(context)
        logE(uri.toString())
        callback.invoke(uri)
    } catch (e: Exception) {
        e.printStackTrace()
        callback.invoke(null)
    }
}

/**
 * Add the image file to MediaStore
 */
fun File.writeContentValues(
    context: Context,
    mimeType: String = "image/png"
) {
    val values = ContentValues()
    values.put(MediaStore.Images.Media.TITLE, name)
    values.put(MediaStore.Images.Media.DISPLAY_NAME, name)
    values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
    values.put(MediaStore.Images.Media.DESCRIPTION, context.getApplicationName())
    // DATE_ADDED is in seconds while DATE_TAKEN below is in milliseconds, which is why only this
    // value is divided.
    values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        // The bucket id is the File's hashCode, which is derived from its path.
        values.put(MediaStore.Images.Media.BUCKET_ID, hashCode())
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, name)
    } else {
        // From Android 10 the media store sets the file path itself and refuses it from apps.
        values.put(MediaStore.Images.ImageColumns.DATA, absolutePath)
    }
    val imageUri =
        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    // The scan broadcast carries the URI returned by insert, which is null if the insert failed;
    // the path-based scan below runs either way.
    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri))
    MediaScannerConnection.scanFile(
        context,
        arrayOf(absolutePath),
        null,
        null
    )
}

/**
 * Writing 'Bitmap' to file
 */
fun File.writeFile(
    bitmap: Bitmap,
    imageType: String = FileTypes.PNG
) {
    FileOutputStream(this).run {
        // The type must match one of these spellings exactly; any other value leaves the file
        // created but empty.
        when (imageType) {
            "JPG", "jpg", ".jpg", "JPEG", "jpeg", ".jpeg" -> {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
            }
            "PNG", "png", ".png" -> {
                // PNG is lossless, so the quality value has no effect in this branch.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
            }
            else -> {}
        }
        flush()
        close()
    }
}
