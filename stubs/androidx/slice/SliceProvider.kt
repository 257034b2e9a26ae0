// Stand-in for androidx.slice:slice-core (not served by Maven Central): a ContentProvider that binds
// slice URIs to Slices.
package androidx.slice

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

abstract class SliceProvider : ContentProvider() {

    abstract fun onCreateSliceProvider(): Boolean

    abstract fun onBindSlice(sliceUri: Uri): Slice?

    open fun onSlicePinned(uri: Uri?) {}

    open fun onSliceUnpinned(uri: Uri?) {}

    final override fun onCreate(): Boolean = onCreateSliceProvider()

    /**
     * The "bind_slice" method binds the URI passed in the extras under "slice_uri"; the result
     * carries the slice's URI and whether one was bound.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Only "bind_slice" is answered, and the reply holds a URI and a flag rather than the
        // slice that the library's provider returns; pin and unpin calls never reach onSlicePinned
        // here.
        if (method != "bind_slice") return null
        val uri = extras?.getParcelable<Uri>("slice_uri") ?: return null
        val slice = onBindSlice(uri)
        return Bundle().apply {
            putParcelable("slice_uri", slice?.getUri())
            putBoolean("slice_bound", slice != null)
        }
    }

    final override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    final override fun getType(uri: Uri): String = "vnd.android.slice"

    final override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    final override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    final override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
