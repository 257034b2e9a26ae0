/*
 * Extension functions on a nullable CnhActivity that build custom dialogs from layout resources
 * through CoreDialogs and show them. Each does nothing when the receiver is null. Action buttons
 * run the caller's callback before dismissing. Each dialog is shown only after its listeners are
 * attached.
 */
package cnh

import android.widget.ImageView
import app.resources.primary.LayoutRes2
import app.resources.primary.PrimaryResourceIds
import com.pridera.user.view.profile.user.cnh.CnhActivity
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.dialog.CoreDialogs
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

fun CnhActivity?.showCnhConfirmDialog(callbackClick: () -> Unit) {
    this?.let {
        // createCustomDialog can yield null. Every later step uses safe calls, so a null dialog
        // just shows nothing.
        CoreDialogs.createCustomDialog(this, LayoutRes2.dialogCnhConfirm).let { dialog ->
            dialog?.findViewById<ButtonOrange>(PrimaryResourceIds.confirmButton)?.setSafeOnClickListener {
                callbackClick()
                dialog?.dismiss()
            }
            dialog?.show()
        }
    }
}

/**
 * Same flow as the confirm dialog but with the alert layout. Both use the same confirmButton id.
 */
fun CnhActivity?.showCnhAlertDialog(callbackClick: () -> Unit) {
    this?.let {
        CoreDialogs.createCustomDialog(this, LayoutRes2.dialogCnhAlert)
            .let { dialog ->
                dialog?.findViewById<ButtonOrange>(PrimaryResourceIds.confirmButton)?.setSafeOnClickListener {
                    callbackClick()
                    dialog?.dismiss()
                }
                dialog?.show()
            }
    }
}

/**
 * Each of the two buttons fires only its own callback, and the close image dismisses without
 * calling either.
 */
fun CnhActivity?.showCnhChoiceDialog(
    callbackCnh: () -> Unit,
    callbackDigitalCnh: () -> Unit
) {
    this?.let {
        CoreDialogs.createCustomDialog(this, LayoutRes2.dialogCnhChoice)
            .let { dialog ->
                dialog?.findViewById<ButtonOrange>(PrimaryResourceIds.cnhButton)?.setSafeOnClickListener {
                    callbackCnh()
                    dialog?.dismiss()
                }
                dialog?.findViewById<ButtonOrange>(PrimaryResourceIds.digitalCnhButton)?.setSafeOnClickListener {
                    callbackDigitalCnh()
                    dialog?.dismiss()
                }
                dialog?.findViewById<ImageView>(PrimaryResourceIds.closeButton)?.setSafeOnClickListener {
                    dialog?.dismiss()
                }
                dialog?.show()
            }
    }
}
