/*
 * Builds the rental flow's modal dialogs as extension functions on Context and Activity. Some hand
 * fixed Portuguese texts to the shared dialogSuccess and dialogAlert helpers. The pickup and
 * check-in dialogs go through showDialog instead. showDialog fills the message layout, hides each
 * view whose text is null, and wires its single button to run the optional callback and then
 * dismiss.
 */
package app.rent.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import velralin.com.baseproject.coreUi.view.dialog.CoreDialogs
import velralin.com.baseproject.coreUi.view.dialog.dialogAlert
import velralin.com.baseproject.coreUi.view.dialog.dialogSuccess
import velralin.com.baseproject.toolbox.extentions.system.safeShow
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import app.resources.DrawableIds
import app.resources.LayoutIds
import resources.ViewIds

/**
 * Passes no warning and no callback, so the warning view is hidden and the button only closes the
 * dialog. A null or empty spot also hides the message.
 */
fun Context.showPickupDialog(vaga: String?) {
    showDialog(
        DrawableIds.icVehicleLocation,
        "Localize seu veículo",
        "Antes de sair não se esqueça de realizar o Checklist com um de nossos agentes. Dirija-se a vaga informada abaixo para retirar o veículo:",
        null,
        vaga,
        "OK"
    )
}

fun Activity.showAdditionalDriversSuccess(callbackClick: () -> Unit) {
    dialogSuccess(
        "Os condutores adicionais foram informados via e-mail que o Web check-in está disponível.",
        callbackClick
    )
}

fun Activity.showCybeNoSuccess(callbackClick: () -> Unit) {
    dialogSuccess(
        "Web check-in realizado!",
        "Compareça na loja com o condutor principal para assinar o Contrato de Locação.",
        callbackClick
    )
}

/**
 * Fills every slot, so all views are shown unless the spot is empty, which hides both the spot and
 * the message. The callback runs before the dialog is dismissed.
 */
fun Context.showCheckInSuccess(vaga: String, callback: () -> Unit) {
    showDialog(
        DrawableIds.icCheckInSuccess,
        "Check-in realizado com sucesso!",
        "Dirija-se a vaga informada abaixo para retirar o veículo:",
        "Antes de sair não se esqueça de realizar o Checklist com um de nossos agentes.",
        vaga,
        "OK",
        callback
    )
}

fun Context?.showDialog(
    iconRes: Int?,
    title: String?,
    message: String?,
    warning: String?,
    vaga: String?,
    btnMsg: String,
    callback: (() -> Unit)? = null
) {
    // A null receiver makes the whole call do nothing, so callers holding a nullable context need
    // no check of their own.
    val context = this ?: return
    // If the helper returns no dialog, both the apply block and the show are skipped. The dialog
    // label lets the click listener pass this dialog rather than the button.
    CoreDialogs.createCustomDialog(context, LayoutIds.dialogMessage)?.apply dialog@{
        // Back presses and outside touches cannot close it, so the button is the only way out.
        setCancelable(false)

        iconRes?.let {
            findViewById<ImageView>(ViewIds.imgImg1).apply {
                setImageDrawable(null)
                setImageDrawable(context.resources.getDrawable(it, null))
            }
        } ?: run {
            findViewById<ImageView>(ViewIds.imgImg1).hideView()
        }

        title?.let {
            findViewById<TextView>(ViewIds.txtTitle1).text = it
        } ?: run {
            findViewById<TextView>(ViewIds.txtTitle1).hideView()
        }

        message?.let {
            findViewById<TextView>(ViewIds.txtMessage1).text = it
        } ?: run {
            findViewById<TextView>(ViewIds.txtMessage1).hideView()
        }

        // Without a parking spot the message that leads to it is hidden as well
        vaga?.let {
            // An empty spot is treated the same way as a null one. A non-empty value such as B12
            // is shown as is.
            if (it != "") {
                findViewById<TextView>(ViewIds.txtVaga1).text = it
            } else {
                findViewById<TextView>(ViewIds.txtVaga1).hideView()
                findViewById<TextView>(ViewIds.txtMessage1).hideView()
            }
        } ?: run {
            findViewById<TextView>(ViewIds.txtVaga1).hideView()
            findViewById<TextView>(ViewIds.txtMessage1).hideView()
        }

        warning?.let {
            findViewById<TextView>(ViewIds.txtWarning1).text = it
        } ?: run {
            findViewById<TextView>(ViewIds.txtWarning1).hideView()
        }

        // The button label always comes from btnMsg, which is non-null.
        findViewById<Button>(ViewIds.txtBtn1).apply {
            text = btnMsg
            setOnClickListener { view ->
                onButtonClick(callback, view, this@dialog)
            }
        }
    }?.safeShow()
}

/**
 * Runs the callback first and dismisses afterwards, so the callback runs while the dialog is still
 * showing. A null callback just dismisses.
 */
private fun onButtonClick(
    callback: (() -> Unit)?,
    v: View,
    dialog: Dialog
) {
    callback?.invoke()
    dialog.dismiss()
}

fun Activity.showResidenceProofDialog(
    callback: () -> Unit
) {
    dialogAlert(
        DrawableIds.icInfo,
        "Comprovante de residência",
        "Deve estar em seu nome ou em nome do pai/mãe, emitido há menos de 90 dias e deve ser uma conta de consumo (água, luz ou telefone).",
        "Entendi",
        callback
    )
}

fun Activity.showSelfieDialog(
    callback: () -> Unit
) {
    dialogAlert(
        DrawableIds.icInfo,
        "Tire uma selfie",
        "Tire uma selfie para confirmar a sua identidade. Tire óculos, chapéus e outros adereços.",
        "Entendi",
        callback
    )
}

/**
 * Only the close image button dismisses this dialog. Both lookups tolerate a null dialog or a
 * missing view.
 */
fun Activity.showCloseDialog() {
    CoreDialogs.createCustomDialog(this, LayoutIds.dialogClose).also { dialog ->
        dialog?.findViewById<ImageButton>(ViewIds.buttonClose2)?.setSafeOnClickListener {
            dialog?.dismiss()
        }
    }?.safeShow()
}
