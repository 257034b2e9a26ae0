/*
 * Subclasses ListBuilder, passing context, uri and ttl straight through, tagged with SliceMarker.
 */
package androidx.slice.builders

import android.content.Context
import android.net.Uri

@SliceMarker
class ListBuilderDsl(context: Context, uri: Uri, ttl: Long) : ListBuilder(context,uri,ttl)
