/*
 * Turns a ShortcutModel into a ShortcutInfo and asks ShortcutManager to pin it on the launcher.
 * The when expression builds and requests nothing if the context is null or the platform is below
 * API 26. Optional model fields are applied only when present.
 */
package app.shortcut

import android.app.PendingIntent
import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build

object ShortcutPinner {

    @JvmStatic
    fun pinShortcut(context: Context?, shortcutModel: ShortcutModel) = when {
        // ShortcutManager.requestPinShortcut needs API 26, so older devices and a null context
        // fall to the empty else branch.
        context != null && supportsPinnedShortcuts() -> {
            val shortcutManager = context
                .getSystemService(ShortcutManager::class.java)

            val shortcut = ShortcutInfo
                .Builder(context, shortcutModel.shortcutID)
                .setIntent(shortcutModel.shortcutIntent)
                .setShortLabel(shortcutModel.shortcutShortLabel)
                .setLongLabel(shortcutModel.shortcutLongLabel)
            // A page without an icon yet keeps the launcher's default icon.
            shortcutModel.shortcutIcon?.let { shortcut.setIcon(Icon.createWithBitmap(it)) }
            // A null message leaves the builder's disabled message unset.
            shortcutModel.shortcutDisableMSG?.let {
                shortcut.setDisabledMessage(it)
            }
            val btnBuild = shortcut.build()
            try {
                // The callback is a broadcast carrying createShortcutResultIntent for this
                // shortcut. FLAG_IMMUTABLE fixes its contents against later fill-in.
                shortcutManager.requestPinShortcut(
                    btnBuild,PendingIntent.getBroadcast(
                        context, 0, shortcutManager.createShortcutResultIntent(btnBuild), PendingIntent.FLAG_IMMUTABLE
                    ).intentSender
                )
            } catch (e: Exception) {
            }
        }

        else -> {
        }
    }

    @JvmStatic
    fun supportsPinnedShortcuts(): Boolean {
        // Build.VERSION_CODES.O is API 26, the level that added pin requests through
        // ShortcutManager.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }
}
