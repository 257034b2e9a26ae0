/*
 * Extension functions that show the selfie result dialogs from PreviewFragmentV2 and a
 * document-success dialog from an Activity. Each fragment function inflates a layout, builds a
 * full-screen dialog from it without showing it, wires the button, then shows it. The button only
 * passes the layout and the dialog to the callback; this code never dismisses the dialog.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.extention

import android.app.Activity
import android.app.Dialog
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.selfieV2.flow.PreviewFragmentV2
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.custom.ButtonTransparent
import velralin.com.baseproject.coreUi.view.dialog.CoreDialogs
import velralin.com.baseproject.coreUi.view.dialog.OnDialogClickListener
import velralin.com.baseproject.coreUi.view.dialog.dialogSuccess
import velralin.com.baseproject.toolbox.extentions.system.safeShow
import velralin.com.baseproject.toolbox.extentions.view.inflate

fun PreviewFragmentV2.openDialogSelfieOK(callback: OnDialogClickListener) {
    // apply makes the Activity the receiver for inflate and the dialog builder, so a fragment with
    // no activity shows nothing.
    activity?.apply {
        val layout = inflate(R.layout.dialog_selfie_ok)
        val dialog: Dialog =
            with(CoreDialogs) { createDialogFullScreenWithoutShow(
                layout
            ) }
        layout.findViewById<ButtonOrange>(R.id.btnSelfieOK).setOnClickListener {
            callback.onClick(layout, dialog)
        }
        dialog.safeShow()
    }
}

fun PreviewFragmentV2.openDialogSelfieInStore(callback: OnDialogClickListener) {
    activity?.apply {
        val layout = inflate(R.layout.dialog_selfie_store)
        val dialog: Dialog =
            with(CoreDialogs) { createDialogFullScreenWithoutShow(layout) }
        layout.findViewById<ButtonOrange>(R.id.btnSelfieOK).setOnClickListener {
            callback.onClick(layout, dialog)
        }
        dialog.safeShow()
    }
}

fun PreviewFragmentV2.openDialogSelfieError(callback: OnDialogClickListener) {
    activity?.apply {
        val layout = inflate(R.layout.dialog_selfie_error)
        val dialog: Dialog =
            with(CoreDialogs) { createDialogFullScreenWithoutShow(layout) }
        // The error dialog uses a ButtonTransparent with its own id, unlike the ButtonOrange
        // btnSelfieOK in the other two dialogs.
        layout.findViewById<ButtonTransparent>(R.id.btnSelfieError).setOnClickListener {
            callback.onClick(layout, dialog)
        }
        dialog.safeShow()
    }
}

/**
 * Works from any Activity and takes a plain lambda; the icon, title, message and button text are
 * fixed here.
 */
fun Activity.dialogDocumentOK(callback: () -> Unit) {
    dialogSuccess(
        R.drawable.ic_selfie,
        "Sucesso!",
        "Comprovante de residência enviado com sucesso.",
        "Ok"
    ) {
        callback()
    }
}
