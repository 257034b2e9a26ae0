/*
 * Holds the values ShortcutPinner builds a pinned shortcut from; the icon and the disabled message
 * are nullable.
 */
package app.shortcut

import android.content.Intent
import android.graphics.Bitmap

data class ShortcutModel(
    val shortcutID: String,
    val shortcutIcon: Bitmap?,
    val shortcutIntent: Intent,
    val shortcutShortLabel: String,
    val shortcutLongLabel: String,
    val shortcutDisableMSG: String?
)
