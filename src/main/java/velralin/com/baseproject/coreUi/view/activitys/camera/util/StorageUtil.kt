/*
 * Picks the directory for the camera photos and builds new file names in it; createFile returns
 * only a File object, and nothing is written to disk.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.util

import android.content.Context
import android.os.Environment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Where the camera screens keep their photos. */
object StorageUtil {

    /** The app's own pictures folder (no storage permission needed), else its files folder. */
    fun getExternalStorageDirectory(context: Context): File =
        (context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir).apply { mkdirs() }

    /** A new, not yet written JPEG file in directory, named by the time, e.g. 20240131_154512345_compressed.jpg. */
    fun createFile(directory: File, suffix: String = ""): File {
        // Locale.US keeps the digits ASCII whatever the device language. Names differ only by
        // millisecond, so two calls in the same millisecond with the same suffix return the same
        // file.
        val name = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(Date())
        return File(directory, "$name$suffix.jpg")
    }
}
