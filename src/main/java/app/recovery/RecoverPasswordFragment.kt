/*
 * Password reset screen that needs a CNPJ and a numeric code from its arguments. Once the view
 * loads, it reads both values and sets up a back toolbar. Once the view model is ready, it
 * attaches observers that drive a loading flipper and dialogs for general errors, an invalid code
 * (with an option to resend it), an email message and success. It also sends both password fields
 * to the view model, lets the view model decide when submit is enabled, and finally asks it to
 * validate the code.
 */
package app.recovery

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import app.base.LoginNavigationFragment
import app.resources.primary.LayoutRes2
import app.resources.primary.PrimaryResourceIds
import app.resources.primary.Tier
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.dialog.dialogAction
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.dialog.dialogSuccess
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.goHome
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.toast
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.textWatcher

class RecoverPasswordFragment : LoginNavigationFragment<PasswordRecoverViewModelV3>() {
    /**
     * Read from arguments in onFinishViewLoad, and reused by the resend-code dialog and the final
     * validation call.
     */
    private var cnpj: String = ""
    /**
     * Falls back to 0 when the argument is missing or arguments is null.
     */
    private var recoveryCode = 0

    override fun trackApp(): TrackEvent = TrackEvent()
    override fun setBaseContentView(): Int = LayoutRes2.recoverPassword

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        // Without a CNPJ the screen cannot validate anything, so it shows a toast, finishes and
        // returns before the toolbar is created.
        cnpj = arguments?.getString("recover_intent_key_cnpj") ?: run {
            toast("Erro ao recuperar código, por favor, tente abrir no site exemplo.")
            finish()
            return
        }
        recoveryCode = arguments?.getInt("recover_intent_key_code", 0) ?: 0
        defaultCreateBackToolbarWithCallback(
            requireView().findViewById<Toolbar>(PrimaryResourceIds.toolbarRecoveryPassword),
            "Redefinir senha"
        ) {
            onBackClicked(it)
        }
    }

    /**
     * Turns the submit button and both image controls on or off together, driven by the
     * submitEnabled observer.
     */
    private fun setActionsEnabled(enabled: Boolean) {
        requireView().findViewById<ButtonOrange>(PrimaryResourceIds.btnRecoverPassword).isEnabled = enabled
        requireView().findViewById<ImageButton>(PrimaryResourceIds.imageButtonRecoverPassword).isEnabled = enabled
        requireView().findViewById<ImageView>(PrimaryResourceIds.imageRecoverPassword).isEnabled = enabled
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    override fun onFinishLoadViewModel(viewModel: PasswordRecoverViewModelV3) {
        // Flipper child 0 is shown while loading and child 1 otherwise, and null values are
        // ignored.
        viewModel.loading.observe(this) {
            it?.let { loading ->
                requireView().findViewById<ViewFlipper>(PrimaryResourceIds.flipperRecoverPassword).displayedChild =
                    if (loading) 0 else 1
            }
        }
        // Any throwable opens an error dialog, and closing that dialog finishes the screen.
        viewModel.throwable.observe(this) {
            it?.let {
                getFragmentActivity()?.let { mActivity ->
                    mActivity.dialogError(it) {
                        finish()
                    }
                }
            }
        }
        // On success it goes home and resets loginSuccess and loading, so a value delivered again
        // later does not repeat this, then finishes.
        viewModel.loginSuccess.observe(this) {
            if (it == true) {
                getFragmentActivity()?.goHome()
                viewModel.loginSuccess.value = false
                viewModel.loading.value = false
                toast("Senha redefinida com sucesso.")
                finish()
            }
        }
        // An error here offers to resend a code for the same cnpj, and the dialog uses a default
        // message when the error has none.
        viewModel.error2.observe(this) { error ->
            error?.let {
                getFragmentActivity()?.let { mActivity ->
                    mActivity.dialogAction(
                        icon = Tier.icon,
                        title = "Código invalido",
                        msg = it.message ?: "Pedir novo código",
                        okBtnLabel = "Novo código",
                        cancelBtnLabel = "Cancelar",
                        callbackClick = {
                            viewModel.resendCodeEmail(cnpj)
                        }
                    )
                }
            }
        }
        // A non-null message is shown in a success dialog that finishes the screen when closed.
        viewModel.emailMessage.observe(this) {
            it?.let {
                getFragmentActivity()?.let { mActivity ->
                    mActivity.dialogSuccess(
                        msg = it
                    ) {
                        finish()
                    }
                }
            }
        }
        // Each edit stores the text in the matching view model value, then asks the view model to
        // re-check both fields.
        requireView().findViewById<EditText>(PrimaryResourceIds.editNewPassword).textWatcher {
            viewModel.newPassword.value = it
            viewModel.onPasswordFieldsChanged()
        }
        requireView().findViewById<EditText>(PrimaryResourceIds.editConfirmPassword).textWatcher {
            viewModel.confirmPassword.value = it
            viewModel.onPasswordFieldsChanged()
        }
        viewModel.submitEnabled.observe(this, ::setActionsEnabled)
        requireView().findViewById<View>(PrimaryResourceIds.btnRecoverPassword).setSafeOnClickListener {
            viewModel.requestPasswordUpdate()
        }
        // Validation runs last, after every observer is attached, so the loading and error updates
        // it causes reach the screen.
        viewModel.validationCode(recoveryCode, cnpj)
    }
}
