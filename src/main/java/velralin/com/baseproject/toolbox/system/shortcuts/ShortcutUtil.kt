/*
 * Manages launcher shortcuts through the platform ShortcutManager on API level 25 and up. The
 * three instance methods share one gathering pass. It collects every mutable dynamic shortcut,
 * then adds each mutable pinned one whose id was not already seen, so every id appears once in the
 * candidate list. Each method then removes matching candidates from the dynamic set and disables
 * those that are pinned. The companion builds a ShortcutInfo from a ShortcutModel and, on API 26
 * and up, asks the launcher to pin it; the id given there is what the disable methods later match
 * against.
 */
package velralin.com.baseproject.toolbox.system.shortcuts

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.os.Build

class ShortcutUtil {

    /**
     * Carries the id and the two labels that createHomescreenShortcut passes to
     * ShortcutInfo.Builder; shortcutDisableMSG is private and appears only in toString.
     */
    class ShortcutModel(var shortcutID: String, var shortcutShortLabel: String, var shortcutLongLabel: String) {
        private var shortcutDisableMSG: String? = null


        override fun toString(): String {
            return "ShortcutModel{" +
                "shortcutID='" + shortcutID + '\''.toString() +
                ", shortcutShortLabel='" + shortcutShortLabel + '\''.toString() +
                ", shortcutLongLabel='" + shortcutLongLabel + '\''.toString() +
                ", shortcutDisableMSG='" + shortcutDisableMSG + '\''.toString() +
                '}'.toString()
        }
    }

    /**
     * Removes and disables every mutable shortcut the app owns, whether dynamic or pinned; a null
     * context or an API level below 25 makes it a no-op. The id set keeps a shortcut that is both
     * dynamic and pinned from being handled twice: dynamic [a, b] and pinned [b, c] give
     * removeList [a, b, c].
     */
    fun disableShortcuts(context: Context?) {
        val removeList = ArrayList<ShortcutInfo>()
        val removeListUniqueShortcutIds = HashSet<String>()
        if (ANDROID_LEVEL >= N_MR1 && context != null) {
            val shortcutManager = context.getSystemService(ShortcutManager::class.java)
            // The non-null assertion throws if the system returns no ShortcutManager.
            val existingShortcuts = shortcutManager!!.dynamicShortcuts
            // store unique list of shortcut ids to avoid duplicates
            for (shortcuts in existingShortcuts) {
                // skip immutable shortcuts.
                if (shortcuts.isImmutable) {
                    continue
                }
                removeList.add(shortcuts)
                removeListUniqueShortcutIds.add(shortcuts.id)
            }
            val existingPinnedShortcuts = shortcutManager.pinnedShortcuts
            for (shortcuts in existingPinnedShortcuts) {
                // skip immutable shortcuts.
                if (shortcuts.isImmutable) {
                    continue
                }
                if (removeListUniqueShortcutIds.contains(shortcuts.id)) {
                    // add it to list only if does not exists from dynamic shortcuts list.
                    continue
                }
                removeList.add(shortcuts)
                removeListUniqueShortcutIds.add(shortcuts.id)
            }
            // Each candidate is first dropped from the dynamic set; a pinned shortcut stays on the
            // home screen after that, so it is also disabled to retire it.
            for (shortcuts in removeList) {
                shortcutManager.removeDynamicShortcuts(listOf(shortcuts.id))
                if (shortcuts.isPinned) {
                    shortcutManager.disableShortcuts(listOf(shortcuts.id))
                }
            }
        }
    }

    /**
     * Gathers candidates the same way as disableShortcuts, but acts only on candidates whose id is
     * in listIdsDisabled. Requested ids that are unknown or belong to immutable shortcuts are
     * skipped silently, and an id repeated in the input is processed again.
     */
    fun disableAllUnusedShortcutsByList(context: Context, listIdsDisabled: ArrayList<String>) {
        val removeList = ArrayList<ShortcutInfo>()
        val removeListUniqueShortcutIds = HashSet<String>()
        if (ANDROID_LEVEL >= N_MR1) {
            val shortcutManager = context.getSystemService(ShortcutManager::class.java)
            val existingShortcuts = shortcutManager!!.dynamicShortcuts
            // store unique list of shortcut ids to avoid duplicates
            for (shortcuts in existingShortcuts) {
                // skip immutable shortcuts.
                if (shortcuts.isImmutable) {
                    continue
                }
                removeList.add(shortcuts)
                removeListUniqueShortcutIds.add(shortcuts.id)
            }
            val existingPinnedShortcuts = shortcutManager.pinnedShortcuts
            for (shortcuts in existingPinnedShortcuts) {
                // skip immutable shortcuts.
                if (shortcuts.isImmutable) {
                    continue
                }
                if (removeListUniqueShortcutIds.contains(shortcuts.id)) {
                    // add it to list only if does not exists from dynamic shortcuts list.
                    continue
                }
                removeList.add(shortcuts)
                removeListUniqueShortcutIds.add(shortcuts.id)
            }
            // Nested loops compare each requested id with every candidate, costing requested times
            // candidates comparisons; candidates [a, b, c] with list [c, x] touch only c.
            for (shortcutIds in listIdsDisabled) {
                for (shortcuts in removeList.indices) {
                    if (removeList[shortcuts].id == shortcutIds) {
                        shortcutManager.removeDynamicShortcuts(listOf(removeList[shortcuts].id))
                        if (removeList[shortcuts].isPinned) {
                            shortcutManager.disableShortcuts(listOf(removeList[shortcuts].id))
                        }
                    }
                }
            }
        }
    }

    /**
     * Single-id variant: listIdsDisabled holds one id, and because candidates are deduplicated, at
     * most one shortcut is removed and, if pinned, disabled. An id that is immutable or unknown
     * leads to no call.
     */
    fun disableShortcutById(context: Context, listIdsDisabled: String) {
        val removeList = ArrayList<ShortcutInfo>()
        val removeListUniqueShortcutIds = HashSet<String>()
        if (ANDROID_LEVEL >= N_MR1) {
            val shortcutManager = context.getSystemService(ShortcutManager::class.java)
            val existingShortcuts = shortcutManager!!.dynamicShortcuts
            // store unique list of shortcut ids to avoid duplicates
            for (shortcuts in existingShortcuts) {
                // skip immutable shortcuts.
                if (shortcuts.isImmutable) {
                    continue
                }
                removeList.add(shortcuts)
                removeListUniqueShortcutIds.add(shortcuts.id)
            }
            val existingPinnedShortcuts = shortcutManager.pinnedShortcuts
            for (shortcuts in existingPinnedShortcuts) {
                // skip immutable shortcuts.
                if (shortcuts.isImmutable) {
                    continue
                }
                if (removeListUniqueShortcutIds.contains(shortcuts.id)) {
                    // add it to list only if does not exists from dynamic shortcuts list.
                    continue
                }
                removeList.add(shortcuts)
                removeListUniqueShortcutIds.add(shortcuts.id)
            }
            for (shortcuts in removeList.indices) {
                if (removeList[shortcuts].id == listIdsDisabled) {
                    shortcutManager.removeDynamicShortcuts(listOf(removeList[shortcuts].id))
                    if (removeList[shortcuts].isPinned) {
                        shortcutManager.disableShortcuts(listOf(removeList[shortcuts].id))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Read once when the companion initializes; the instance methods gate on it, while
         * createHomescreenShortcut reads SDK_INT directly to the same effect.
         */
        private val ANDROID_LEVEL = Build.VERSION.SDK_INT

        /**
         * API level of Android 7.1, the first with ShortcutManager.
         */
        private const val N_MR1 = 25

        fun verifyVersionToCreateShortcut(): Boolean {
            return ANDROID_LEVEL >= N_MR1
        }

        /**
         * Builds a shortcut from the model's id and labels, a fixed disabled message and a bitmap
         * icon; intent must be non-null or the assertion throws. On API 25 the ShortcutInfo is
         * built but nothing is requested, because pin requests are only made from API 26 on.
         */
        fun createHomescreenShortcut(mContext: Context, intent: Intent?, bitmap: Bitmap?, shortcutModel: ShortcutModel) {
            if (Build.VERSION.SDK_INT >= N_MR1) {
                val pinShortcutInfo: ShortcutInfo?
                val shortcutManager = mContext.getSystemService(ShortcutManager::class.java)
                pinShortcutInfo = ShortcutInfo.Builder(mContext, shortcutModel.shortcutID)
                    .setIntent(intent!!)
                    .setShortLabel(shortcutModel.shortcutShortLabel)
                    .setLongLabel(shortcutModel.shortcutLongLabel)
                    .setDisabledMessage("Finalizado")
                    .setIcon(Icon.createWithBitmap(bitmap))
                    .build()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        // Broadcast sent back when the user allows the shortcut to be pinned.
                        val pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(pinShortcutInfo)

                        // Wraps the result intent so the system can deliver it through the
                        // IntentSender handed to requestPinShortcut.
                        val successCallback =
                            PendingIntent.getBroadcast(mContext, 0, pinnedShortcutCallbackIntent, 0)

                        shortcutManager.requestPinShortcut(
                            pinShortcutInfo,
                            successCallback.intentSender
                        )
                    } catch (e: Exception) {
                        // Any exception from building the callback or from the pin request is
                        // printed and swallowed, so the caller receives no success or failure
                        // signal.
                        e.printStackTrace()
                    }
                }
            }
        }


    }
}
