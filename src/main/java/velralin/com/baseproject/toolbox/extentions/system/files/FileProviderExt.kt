/*
 * Provides a new PNG File in the app's external files folder and turns a File into a content URI
 * through the app's FileProvider.
 */
package velralin.com.baseproject.toolbox.extentions.system.files

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File

fun Context.createExternalPngFile(folder: String = Environment.DIRECTORY_PICTURES): File? {
    // When the external files directory is null, as when storage is unavailable, the non-null
    // assertion throws.
    return createExternalFile(FileTypes.PNG, this.getExternalFilesDir(folder)!!)
}

fun File.getUri(context: Context): Uri {
    return FileProvider.getUriForFile(context, context.getAuthorities(), this)
}
