// Stand-in for androidx.slice:slice-builders (not served by Maven Central): builds a list Slice.
package androidx.slice.builders

import android.content.Context
import android.net.Uri
import androidx.slice.Slice

open class ListBuilder(private val context: Context, private val uri: Uri, private val ttl: Long) {

    private val actions = mutableListOf<SliceAction>()

    fun addAction(action: SliceAction): ListBuilder {
        actions.add(action)
        return this
    }

    /**
     * Context and ttl are ignored, unlike the library, which stores ttl as the slice's expiry.
     */
    fun build(): Slice = Slice(uri, actions.toList())

    companion object {
        /** Time to live of content that does not expire. */
        const val INFINITY = -1L
    }
}
