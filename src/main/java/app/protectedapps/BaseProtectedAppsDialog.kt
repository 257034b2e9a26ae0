/*
 * Resolves the maker screens once, when the object is built, and keeps the first one this device
 * can open; every method then reads that single result. The title and icon are that activity's
 * label and icon, and onConfirm launches it. canShowDialog also asks context.shouldShowDialog, and
 * notShowAgain calls context.resetProtectedAppCheck.
 */
package app.protectedapps

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable

/**
 * Some makers stop apps in the background unless the user lists them on a "protected apps"
 * screen of their own. This finds that screen on this device and keeps the user's choice of not
 * being asked again.
 */
abstract class BaseProtectedAppsDialog(private val context: Context) {

    /**
     * The sequence stops at the first entry that resolves, so list order picks the screen when
     * several exist. When none resolves, the title is empty, the icon is null, onConfirm does
     * nothing and canShowDialog is false.
     */
    private val settingsScreen: ResolveInfo? = SETTINGS_SCREENS.asSequence()
        .map { Intent().setComponent(it) }
        .mapNotNull { context.packageManager.resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY) }
        .firstOrNull()

    /** Only on a device that has such a screen, and while the user has not declined. */
    fun canShowDialog(): Boolean = settingsScreen != null && context.shouldShowDialog()

    fun notShowAgain() {
        context.resetProtectedAppCheck()
    }

    /** The name the maker gives to its screen. */
    fun getDialogTitle(): String =
        settingsScreen?.loadLabel(context.packageManager)?.toString().orEmpty()

    fun getIcon(): Drawable? = settingsScreen?.loadIcon(context.packageManager)

    /** Opens the maker's screen, where the user lists the app. */
    fun onConfirm() {
        // The component is rebuilt from the resolved activity, and FLAG_ACTIVITY_NEW_TASK lets the
        // start work from a context that is not an Activity.
        val screen = settingsScreen?.activityInfo ?: return
        context.startActivity(
            Intent().setComponent(ComponentName(screen.packageName, screen.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private companion object {
        val SETTINGS_SCREENS = listOf(
            ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectedAppsActivity"),
            ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
            ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"),
            ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity")
        )
    }
}
