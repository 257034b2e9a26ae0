/*
 * Adds Activity extensions that show camera and gallery access dialogs via
 * CoreDialogs.createDialogAction. Both confirm by calling goToSettings on the same activity and
 * decline by running cancelAction; only the title and message differ. JvmName fixes the
 * Java-facing class name for these top-level functions.
 */
@file:JvmName("DialogPermissionsKt")

package velralin.com.baseproject.toolbox.system.permissions

import android.app.Activity
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.dialog.CoreDialogs
import velralin.com.baseproject.toolbox.extentions.system.goToSettings

fun Activity.permissionCamera(cancelAction: () -> Unit) {
    CoreDialogs.createDialogAction(
        this,
        R.drawable.ic_success_dialog,
        "Acessar a camera",
        "Para melhorar a experiência, ative o uso da camera do seu dispositivo.",
        "Permitir",
        {
            this.goToSettings()
        },
        "Não",
        {
            cancelAction.invoke()
        }
    )
}

/**
 * Mirrors permissionCamera but with gallery text, and reuses the same success icon.
 */
fun Activity.permissionGallery(cancelAction: () -> Unit) {
    CoreDialogs.createDialogAction(
        this,
        R.drawable.ic_success_dialog,
        "Acessar galeria",
        "Para selecionar arquivos, permita que o app acesse sua galeria.",
        "Permitir",
        {
            this.goToSettings()
        },
        "Não",
        {
            cancelAction.invoke()
        }
    )
}
