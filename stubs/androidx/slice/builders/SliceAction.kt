// Stand-in for androidx.slice:slice-builders (not served by Maven Central): an action of a slice.
package androidx.slice.builders

import android.app.PendingIntent

/**
 * Sends its PendingIntent when the user taps it; title is what the host shows.
 */
class SliceAction(val action: PendingIntent, val title: CharSequence) {
    companion object {
        /**
         * The library's create also requires an icon and an image mode.
         */
        @JvmStatic
        fun create(action: PendingIntent, title: CharSequence): SliceAction = SliceAction(action, title)
    }
}
