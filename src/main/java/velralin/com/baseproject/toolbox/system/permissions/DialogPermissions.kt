/*
 * Shows location-related confirmation dialogs through CoreDialogs.createDialogAction, each with
 * the same icon, title, message and button labels. The functions differ only in what the confirm
 * button does: calling goToGpsSettings, calling goToSettings, or running a caller-supplied
 * callback. The decline button always runs the caller's cancelAction.
 */
package velralin.com.baseproject.toolbox.system.permissions

import android.app.Activity
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.dialog.CoreDialogs
import velralin.com.baseproject.toolbox.extentions.system.goToGpsSettings
import velralin.com.baseproject.toolbox.extentions.system.goToSettings

object DialogPermissions {

    fun enableGPS(activity: Activity, cancelAction: () -> Unit) {
        CoreDialogs.createDialogAction(
            activity,
            R.drawable.ic_success_dialog,
            "Ativar GPS",
            "Para melhorar a experiência, ative a localização do seu dispositivo.",
            "Ativar GPS",
            {
                activity.goToGpsSettings()
            },
            "Não",
            {
                cancelAction.invoke()
            }
        )
    }

    fun permissionGPS(activity: Activity?, cancelAction: () -> Unit) {
        // A null activity shows no dialog and never calls cancelAction, so the caller gets no
        // callback at all in that case.
        activity?.let {
            CoreDialogs.createDialogAction(
                activity,
                R.drawable.ic_success_dialog,
                "Ativar GPS",
                "Para melhorar a experiência, ative a localização do seu dispositivo.",
                "Ativar GPS",
                {
                    // Unlike enableGPS, confirming here calls goToSettings rather than
                    // goToGpsSettings.
                    activity.goToSettings()
                },
                "Não",
                {
                    cancelAction.invoke()
                }
            )
        }
    }

    /**
     * This overload leaves the confirm step entirely to okAction and opens no settings screen
     * itself.
     */
    fun permissionGPS(activity: Activity, okAction: () -> Unit, cancelAction: () -> Unit) {
        CoreDialogs.createDialogAction(
            activity,
            R.drawable.ic_success_dialog,
            "Ativar GPS",
            "Para melhorar a experiência, ative a localização do seu dispositivo.",
            "Ativar GPS",
            {
                okAction.invoke()
            },
            "Não",
            {
                cancelAction.invoke()
            }
        )
    }
}
