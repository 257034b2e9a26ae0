/*
 * Sets an activity's status bar colour from a colour string.
 */
package app.util2

import android.app.Activity
import android.graphics.Color

object LogMessages {
    /**
     * Paints the status bar with the page's primary colour ("#RRGGBB").
     */
    fun applyPrimaryColor(activity: Activity, colorPrimary: String) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        activity.window.statusBarColor = Color.parseColor(colorPrimary)
    }
}
