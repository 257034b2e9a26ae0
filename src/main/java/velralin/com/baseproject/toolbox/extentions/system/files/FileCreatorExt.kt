/*
 * Creates timestamp-named File objects in a given directory and reads the FileProvider authority
 * from resources. createExternalFile first needs makeDir to succeed, then uses getUniqueFileName
 * for the name. Nothing is written to disk here except possibly the directory itself.
 */
package velralin.com.baseproject.toolbox.extentions.system.files

import android.content.Context
import velralin.com.baseproject.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun createExternalFile(
    fileType: String,
    path: File
): File? {
    // A null result means the directory could not be created.
    return if (path.makeDir()) {
        File(path, getUniqueFileName(fileType))
    } else {
        null
    }
}

fun Context.getAuthorities(): String {
    // This must match the authority of the FileProvider declared in the manifest, or getUriForFile
    // rejects the file.
    return this.getString(R.string.file_provider_authorities)
}

fun getUniqueFileName(extentionFile: String): String {
    val timeStamp: String =
        SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(Date())
    // Names look like <seconds stamp>_<epoch millis>.png, and the millis part keeps files made in
    // the same second apart.
    return "${timeStamp}_${System.currentTimeMillis()}.$extentionFile"
}

fun File.makeDir(): Boolean {
    var result = false
    try {
        // mkdir creates only the last level, so a missing parent gives false; an existing path
        // counts as success.
        result = if (!this.exists()) this.mkdir() else true
    } catch (ex: Exception) {
    }
    return result
}
