/*
 * Turns content Uris into local files or bitmaps. Both getFile functions stream the Uri's bytes
 * through the content resolver into a new file in the app cache directory. On an exception they
 * report it through sendException and return null. toFile(context) instead looks up the path
 * stored in the MediaStore DATA column, and toBitmap decodes through MediaStore.
 */
package velralin.com.baseproject.toolbox.extentions.vars

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import velralin.com.baseproject.toolbox.libs.firebase.sendException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

fun Uri?.getFile(context: Context): File? {
    if (this == null) return null
    var r = File("")
    try {
        // Copies in 4 KiB chunks until read returns -1, and use closes both streams even when a
        // write throws. The cache file name is the current millisecond count with a .png suffix,
        // whatever the content type.
        context.contentResolver?.openInputStream(this)?.use { input ->
            val file = File(context.cacheDir, "${System.currentTimeMillis()}.png")
            FileOutputStream(file).use { output ->
                val buffer = ByteArray(4 * 1024)
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    output.write(buffer, 0, read)
                }
                output.flush()
            }
            r = file
        }
    } catch (e: Exception) {
        e.sendException()
        return null
    }
    return r
}

/**
 * Declared so Java callers see that getBitmap can throw IOException, which is not caught here.
 */
@Throws(IOException::class)
fun Uri?.toBitmap(context: Context): Bitmap? {
    val bmp = if (this == null) null
    else MediaStore.Images.Media.getBitmap(context.contentResolver, this)
    return bmp ?: return null
}

fun Uri?.toFile(): File = File(this?.toString() ?: "")

fun Uri?.toFile(context: Context): File? {
    var file: File? = null

    if (this == null) return null
    val projection = arrayOf(MediaStore.Images.Media.DATA)

    val cursor = context.contentResolver.query(
        this, projection, null,
        null, null
    ) ?: return null
    // Only the first row is read, and an empty cursor or a null path gives null.
    if (cursor.moveToFirst()) {
        val columnIndex: Int = cursor.getColumnIndex(projection[0])
        val picturePath: String? = cursor.getString(columnIndex)
        cursor.close()

        file = if (picturePath == null) null else File(picturePath)
    }

    return file ?: null
}

fun Context?.getFile(documentUri: Uri): File? {
    if (this == null) return null
    var file = File("")

    val message = "Error to open $documentUri"

    // Same copy as Uri.getFile but with a .pdf name, and the error report carries the Uri.
    try {
        this.contentResolver?.openInputStream(documentUri)?.use { input ->
            val name = "${System.currentTimeMillis()}.pdf"

            file = File(this.cacheDir, name)
            FileOutputStream(file).use { output ->
                val buffer = ByteArray(4 * 1024)
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    output.write(buffer, 0, read)
                }
                output.flush()
            }
        }
    } catch (e: Exception) {
        e.sendException(message)
        return null
    }

    return file
}
