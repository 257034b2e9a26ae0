/*
 * Builds the login-flow dialogs: a logout confirmation, a chooser between e-mail, SMS or an
 * existing code, and an account-exists error. The fragment-based helpers show nothing when no
 * activity is attached. Each helper hands the user's choice back through a caller-supplied lambda.
 */
package app.userflow

import android.graphics.Paint
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.resources.primary.LayoutRes2
import app.resources.primary.PrimaryResourceIds
import app.resources.primary.StringRes2
import app.resources.primary.Tier
import com.pridera.user.view.login.LoginFragmentV2
import velralin.com.baseproject.coreUi.repository.logout
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.dialog.CoreDialogs
import velralin.com.baseproject.coreUi.view.dialog.dialogAction
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.toolbox.extentions.system.safeShow
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

fun FragmentActivity.confirmLogout(callback: () -> Unit) {
    dialogAction(
        icon = Tier.dialogIconLogout,
        title = "Sair da conta",
        msg = "Você tem certeza que deseja sair da sua conta?",
        okBtnLabel = "Sim",
        cancelBtnLabel = "Não"
    ) {
        // logout() runs before the callback, so whatever the callback does happens after logging
        // out.
        baseContext.logout()
        callback.invoke()
    }
}

fun LoginFragmentV2.showLoginOptions(
    email: () -> Unit,
    sms: () -> Unit,
    haveCode: () -> Unit
) {
    // With no attached activity nothing is shown; if createCustomDialog returns null or a view id
    // is missing, the safe calls skip that part instead of throwing.
    activity?.let { actx ->
        CoreDialogs.createCustomDialog(actx, LayoutRes2.customDialog)?.apply {

            // Botão por e-mail
            findViewById<ButtonOrange>(PrimaryResourceIds.buttonEmail)?.setSafeOnClickListener {
                // Each option dismisses the dialog first, then hands off to its callback.
                dismiss()
                email.invoke()
            }

            // Botão por SMS
            findViewById<ButtonOrange>(PrimaryResourceIds.buttonSms)?.setSafeOnClickListener {
                dismiss()
                sms.invoke()
            }

            // Opção sublinhada para quem já tem o código
            findViewById<TextView>(PrimaryResourceIds.textHaveCode)?.apply {
                setSafeOnClickListener {
                    dismiss()
                    haveCode.invoke()
                }
                // The bitwise or adds the underline while keeping the flags already set.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
        }?.safeShow()
    }
}

fun Fragment.showAccountExistsError(callback: () -> Unit) {
    // Both the null check and the safe call cover a detached fragment; the strings are read
    // through the fragment, not the activity.
    if (this.activity != null) activity?.apply {
        dialogError(
            icon = Tier.dialogIconError,
            title = this@showAccountExistsError.getString(StringRes2.accountAlreadyExistsTitle),
            msg = this@showAccountExistsError.getString(StringRes2.accountAlreadyExistsMessage),
            btnLabel = this@showAccountExistsError.getString(StringRes2.confirmButton)
        ) {
            callback.invoke()
        }
    }
}
