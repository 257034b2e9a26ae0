/*
 * Annotation kept at runtime and restricted to use within the same library.
 */
package androidx.slice.builders

import androidx.annotation.RestrictTo
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.RUNTIME)
@RestrictTo(RestrictTo.Scope.LIBRARY)
annotation class SliceMarker
