/*
 * Shows the reservation flow's modal dialogs through the CoreDialogs helpers: success and
 * confirmation prompts, a prompt to finish the user's registration, a cancel-reason picker and a
 * full-screen QR code. Callers pass lambdas straight through to those helpers, and
 * showReservationResult sends a failed result into the cancel prompt. The cancel-reason picker
 * keeps the chosen reason code and the typed text in local variables that its row and button
 * listeners capture. It hands both values to its callback only when the confirm button is pressed.
 */
package app.rent.nav

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import app.booking2.RejectReason
import app.booking2.Reserva
import app.rent.dialogs.trackIncompleteDataActionFromReserva
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA
import app.resources.StringResources
import checkin.ui.CheckInFragment
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.custom.ButtonTransparent
import velralin.com.baseproject.coreUi.view.dialog.CoreDialogs
import velralin.com.baseproject.coreUi.view.dialog.dialogExclude
import velralin.com.baseproject.coreUi.view.dialog.dialogSuccess
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.goPerfil
import velralin.com.baseproject.coreUi.view.generics.views.listView.BaseListView
import velralin.com.baseproject.toolbox.extentions.setCheckedListener
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.textWatcher
import rentstatus.RentStatusFragment

fun Activity.showReservationResult(success: Boolean, callback: () -> Unit) {
    if (success) {
        dialogSuccess(
            DrawableIds.drawableSuccess,
            resources?.getString(StringResources.reservationDialogTitle),
            resources.getString(StringResources.reservationDialogText)
        )
    } else {
        // A failed result shows no error message; it opens the cancel-confirmation dialog with the
        // same callback.
        showCancelReservation(callback)
    }
}

fun CheckInFragment.showCompleteRegistration(msg: String) {
    // The dialog is skipped when the fragment has no activity, for example when it is detached.
    activity?.let { activity ->
        activity.dialogSuccess(
            DrawableIds.drawableRegistration,
            "Complete seu cadastro",
            msg,
            "Vamos lá"
        ) {
            activity.goPerfil()
        }
    }
}

fun RentStatusFragment.showCompleteRegistrationAndRent(msg: String, rent: Reserva) {
    activity?.let { activity ->
        activity.dialogSuccess(
            DrawableIds.drawableRegistration,
            "Complete seu cadastro",
            msg,
            "Vamos lá"
        ) {
            activity.goPerfil()
            // Unlike the check-in variant, the confirm action also records the incomplete-data
            // action for this reservation after it opens the profile.
            activity.trackIncompleteDataActionFromReserva(rent)
        }
    }
}

fun Activity.showCancelReservation(callback: () -> Unit) {
    dialogExclude(
        "Cancelar a reserva",
        "Tem certeza que deseja cancelar a sua reserva? \n Esta ação não pode ser desfeita.",
        callback
    )
}

fun Activity.showConfirmRedeem(callback: () -> Unit) {
    dialogSuccess(
        DrawableIds.drawablePoints,
        "Confirmar resgate de pontos",
        "Você confirma o resgate dos seus pontos do Clube Exemplo?",
        callback
    )
}

fun Activity.showCancelReasons(reasons: List<RejectReason>, callback: (String, String) -> Unit) {
    // Both values start empty, so pressing confirm before any choice passes empty strings to the
    // callback.
    var cancelReasonCode = ""
    var cancelReasonValue = ""
    // When createCustomDialog returns null, nothing is shown and the callback never runs.
    CoreDialogs.createCustomDialog(this, LayoutIds.cancelReasonsLayout)?.let { dialog ->
        dialog.findViewById<ListView>(ResourceIdsBlockA.listCancel).let { listView ->
            BaseListView<RejectReason>(
                LayoutIds.listItemLayout,
                listView,
                reasons.toTypedArray(),
                { view, data, i ->
                    view.findViewById<RadioButton>(ResourceIdsBlockA.check1).let {
                        // The radio state is read from the ListView's checked item at position i
                        // each time a row binds, so the list holds the selection and the row view
                        // does not.
                        it.isChecked = dialog.findViewById<ListView>(ResourceIdsBlockA.listCancel).isItemChecked(i)
                        // Checking a radio stores the reason id (empty when it is null), enables
                        // confirm, marks position i as checked and refreshes the adapter so the
                        // rows bind again against the new checked state.
                        it.setCheckedListener { check ->
                            if (check) {
                                cancelReasonCode = data.reasonId.orEmpty()
                                dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.btnCancelReservation).isEnabled = true
                                val list = dialog.findViewById<ListView>(ResourceIdsBlockA.listCancel).apply {
                                    setItemChecked(i, true)
                                }
                                (list.adapter as BaseAdapter).notifyDataSetChanged()
                            }
                        }
                    }
                    view.findViewById<TextView>(ResourceIdsBlockA.textReason).let {
                        it.text = data.reason
                        // Tapping the reason text repeats the radio handler's steps, so either
                        // target selects the row.
                        it.setSafeOnClickListener {
                            cancelReasonCode = data.reasonId.orEmpty()
                            dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.btnCancelReservation).isEnabled = true
                            val list = dialog.findViewById<ListView>(ResourceIdsBlockA.listCancel).apply {
                                setItemChecked(i, true)
                            }
                            (list.adapter as BaseAdapter).notifyDataSetChanged()
                        }
                    }
                }
            )
        }

        // The secondary button and the close image only dismiss the dialog and leave the callback
        // uncalled.
        dialog.findViewById<ButtonTransparent>(ResourceIdsBlockA.button2).setSafeOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<ImageView>(ResourceIdsBlockA.imageView2).setSafeOnClickListener {
            dialog.dismiss()
        }
        // The typed reason is updated on every text change, independently of which reason code is
        // selected.
        dialog.findViewById<EditText>(ResourceIdsBlockA.editReason).textWatcher {
            cancelReasonValue = it
        }
        dialog.findViewById<ButtonOrange>(ResourceIdsBlockA.btnCancelReservation).setSafeOnClickListener {
            // The callback runs before dismissal and gets the last selected code together with the
            // latest typed text.
            callback(cancelReasonCode, cancelReasonValue)
            dialog.dismiss()
        }
        dialog.show()
    }
}

/**
 * Fills a full-screen dialog with the reservation id and the QR bitmap; if the dialog cannot be
 * created, nothing is shown.
 */
fun showQrCode(context: Context, reservationID: String, qrCodeBitmap: Bitmap) {
    with(CoreDialogs) { context.createCustomDialogFullScreen(LayoutIds.qrCodeLayout) }?.let { dialog ->
        dialog.findViewById<TextView>(ResourceIdsBlockA.textReservationId).text = reservationID
        val imageQr = dialog.findViewById<ImageView>(ResourceIdsBlockA.qr_code)
        imageQr.setImage(qrCodeBitmap)
        dialog.findViewById<ImageButton>(ResourceIdsBlockA.btnClose).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
}
