/*
 * Decides whether a media-store change is a fresh screenshot and, if it is, runs a callback.
 * process reads the newest image row behind the uri and drops it when its path equals the one last
 * seen. It then requires a screenshots folder in the path and an added time within ten seconds of
 * now. lastPath is file-level state shared by all calls.
 */
package velralin.com.baseproject.coreUi.view.activitys.watermark.extentions

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import java.util.Locale

private val PROJECTION = arrayOf(
    MediaStore.Images.Media.DISPLAY_NAME,
    MediaStore.Images.Media.DATA,
    MediaStore.Images.Media.DATE_ADDED,
    MediaStore.Images.ImageColumns._ID
)

private const val SORT_ORDER = MediaStore.Images.Media.DATE_ADDED + " DESC"
private const val DEFAULT_DETECT_WINDOW_SECONDS = 10L

private var lastPath: String? = null

@Throws(Exception::class)
fun process(
    uri: Uri?,
    mContentResolver: ContentResolver,
    callback: () -> Unit
) {
    // Null when the uri is null, the query finds no row, or reading the row throws.
    val data = getLatestData(uri, mContentResolver) ?: return

    if (lastPath != null && lastPath == data.path) {
        return
    }
    // Set before the path and time checks, so a rejected image still counts as seen.
    lastPath = data.path
    // Seconds, the same unit as DATE_ADDED.
    val now = System.currentTimeMillis() / 1000
    if (!matchPath(data.path)) {
        return
    }
    if (!matchTime(now, data.dateAdded)) {
        return
    }
    callback.invoke()
}

private fun getLatestData(
    uri: Uri?,
    mContentResolver:
    ContentResolver
): Data? {
    if (uri != null) {
        var cursor: Cursor? = null
        try {
            // Sorting DATE_ADDED in descending order puts the newest image first, so moveToFirst
            // lands on it.
            cursor = mContentResolver.query(uri, PROJECTION, null, null, SORT_ORDER)
            if (cursor != null && cursor.moveToFirst()) {
                val id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID))
                val fileName =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME))
                val path =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA))
                val dateAdded =
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED))
                return Data().apply {
                    this.id = id
                    this.fileName = fileName
                    this.path = path
                    this.dateAdded = dateAdded
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
    }
    return null
}

private fun matchPath(path: String?): Boolean {
    // Case-insensitive, and a null path gives false.
    return path?.lowercase(Locale.ROOT)?.contains("screenshots/") ?: false
}

private fun matchTime(current: Long, added: Long): Boolean {
    // Example: now 1000 and added 992 differ by 8, which is inside the window; added 985 differs
    // by 15 and fails.
    return Math.abs(current - added) <= DEFAULT_DETECT_WINDOW_SECONDS
}
