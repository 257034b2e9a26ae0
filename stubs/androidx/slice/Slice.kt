// Stand-in for androidx.slice:slice-core (not served by Maven Central): the Slice a provider returns.
package androidx.slice

import android.net.Uri
import androidx.slice.builders.SliceAction

/**
 * The content bound to a slice URI: the actions it offers.
 */
class Slice(private val uri: Uri, val actions: List<SliceAction>) {
    fun getUri(): Uri = uri
}
