/*
 * Constructing ProtectedAppsDialog is what shows it, so a null context shows nothing.
 */
package app.protectedapps

import android.content.Context

object ProtectedAppsDialogHelper {
    fun show(context: Context?) {
        if (context != null) {
            ProtectedAppsDialog(context)
        }
    }
}
