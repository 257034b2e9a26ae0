/*
 * Drives a three-page password recovery screen held in a ViewFlipper, where page 0 shows the code
 * step, page 1 is shown by showStepTwo, and page 2 resets the password. onFinishViewLoad reads the
 * recovery type and CPF from the arguments. onFinishLoadViewModel then binds
 * PasswordRecoverViewModelV2's LiveData to the views and picks the starting page from the type.
 * Text fields and buttons write into the view model's fields and call its methods. Its loading,
 * step, validity, error and success values flow back to show progress, flip pages, enable buttons
 * or leave the screen.
 */
package com.pridera.user.view.passwordRecover

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.base.LoginNavigationFragment
import com.velralin.toolbox.CodeEditText
import confirmation.ConfirmationKeys
import org.jetbrains.anko.toast
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.goHome
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.textWatcher
import app.recovery.PasswordRecoverViewModelV2
import app.resources.primary.LayoutRes2
import app.resources.primary.PrimaryResourceIds
import app.resources.primary.StringRes2
import app.userflow.startCountdown

class PasswordRecoverFragmentV2 : LoginNavigationFragment<PasswordRecoverViewModelV2>() {

    /**
     * Holds "have_code", "have_code_from_email", "sms" or "email"; any other value, including this
     * empty default, makes onFinishLoadViewModel finish the screen.
     */
    private var recoverType = ""
    /**
     * CPF passed as cpf to validationCode and resendCode; it stays empty when the argument is
     * missing.
     */
    private var recoverTarget = ""

    /**
     * Switches the submit button and its two image views together so all three follow
     * submitEnabled.
     */
    private fun bindRecoverButtonsEnabled(enabled: Boolean) {

        requireView().findViewById<ButtonOrange>(PrimaryResourceIds.btnRecoverPassword).apply {
            isEnabled = enabled

        }

        requireView().findViewById<ImageButton>(PrimaryResourceIds.imgBtnRecoverPassword).apply {
            isEnabled = enabled
        }

        requireView().findViewById<ImageView>(PrimaryResourceIds.imgRecoverPassword).apply {
            isEnabled = enabled
        }
    }

    private fun onLoadingChanged(loading: Boolean) {

        if (loading) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    /**
     * A null emission is ignored. The message "-1" closes the screen. Any other message returns to
     * page 0, shows the message as a toast and then runs handleBack, which still leaves the
     * screen.
     */
    private fun onThrowable(throwable: Throwable?) {

        if (throwable == null) return

        if (throwable.message == "-1") {
            finish()
        } else {
            showCodeStep()
            getHostActivity()?.toast(throwable.message ?: "")
            handleBack()
        }
    }

    /**
     * Only a true value navigates. Afterwards loginSuccess and loading are set back to false, so
     * the observer's next delivery returns early instead of navigating again.
     */
    private fun onRecoverSucceeded(
        viewModel: PasswordRecoverViewModelV2,
        success: Boolean
    ) {

        if (!success) return

        if (isLoginActivityMode()) {
            finish()
        } else {
            getHostActivity()?.goHome()
        }

        viewModel.loginSuccess.value = false
        viewModel.loading.value = false
    }


    /**
     * Null or unknown step values leave the current page unchanged.
     */
    private fun onStepChanged(step: Int?) {

        when (step) {

            0 -> showCodeStep()

            1 -> showStepTwo()

            2 -> showResetStep()
        }
    }

    private fun bindSendCodeEnabled(enabled: Boolean) {

        requireView().findViewById<ButtonOrange>(PrimaryResourceIds.btnSendCode).isEnabled =
            enabled
    }

    private fun bindMessage(message: String?) {

        requireView().findViewById<TextView>(
            PrimaryResourceIds.txtMessage
        ).text = message
    }

    private fun onResendAvailable(sent: Boolean) {

        if (!sent) return

        enableResendAfterDelay()
    }

    private fun setTitle(text: String) {

        requireView().findViewById<TextView>(
            PrimaryResourceIds.txtTitle
        ).text = text
    }

    private fun showCodeStep() {

        requireView().findViewById<ViewFlipper>(
            PrimaryResourceIds.flipperRecoverSteps
        ).displayedChild = 0
    }

    private fun showStepTwo() {

        requireView().findViewById<ViewFlipper>(
            PrimaryResourceIds.flipperRecoverSteps
        ).displayedChild = 1
    }

    /**
     * Only this step retitles the toolbar; the other pages keep the current title.
     */
    private fun showResetStep() {

        requireView().findViewById<ViewFlipper>(
            PrimaryResourceIds.flipperRecoverSteps
        ).displayedChild = 2

        setupToolbar("Redefinir senha")
    }

    /**
     * The callback looks the view up with view?, so if the fragment's view is gone when the
     * countdown ends, the resend button is not touched.
     */
    private fun enableResendAfterDelay() {

        requireView().findViewById<TextView>(PrimaryResourceIds.txtCountdown).startCountdown {

            view?.findViewById<TextView>(
                PrimaryResourceIds.btnResendPassword
            )?.isEnabled = true
        }
    }

    /**
     * A recovery opened from the email deep link simply finishes, while every other type sends the
     * user to phone login.
     */
    private fun handleBack() {

        if (recoverType == "have_code_from_email") {
            finish()
        } else {
            goToPhoneLogin()
        }
    }

    /**
     * Rebuilds the toolbar so its back arrow runs handleBack.
     */
    private fun setupToolbar(
        title: String
    ) {

        val toolbar = requireView().findViewById<Toolbar>(PrimaryResourceIds.toolbarRecoveryPassword)
        defaultCreateBackToolbarWithCallback(toolbar, title) { back ->
            onToolbarBack(back)
        }
    }

    private fun onToolbarBack(view: View) {

        handleBack()
    }

    override fun onFinishLoadViewModel(viewModel: PasswordRecoverViewModelV2) {

        viewModel.loading.observe(this) { loading ->
            onLoadingChanged(loading)
        }

        viewModel.throwable.observe(this) { throwable ->
            onThrowable(throwable)
        }

        viewModel.loginSuccess.observe(this) { success ->
            onRecoverSucceeded(viewModel, success)
        }

        viewModel.step.observe(this) {
            onStepChanged(it)
        }

        viewModel.codeValid.observe(this) {
            bindSendCodeEnabled(it)
        }

        // The code itself already sits in codeForNewPassword from the code field, so only the CPF
        // is passed here.
        requireView().findViewById<View>(PrimaryResourceIds.btnSendCode).setSafeOnClickListener {

            viewModel.validationCode(
                cpf = recoverTarget
            )
        }


        viewModel.message2.observe(this) { message ->
            bindMessage(message)
        }
        viewModel.smsSent.observe(this) { sent ->
            onResendAvailable(sent)
        }

        // The parameter is nullable here, so both null and false are skipped and only true starts
        // the countdown.
        viewModel.emailSent.observe(this, object :
            Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                if (t != null && t) {
                    enableResendAfterDelay()
                }
            }
        })

        // The button is disabled at once so repeated taps cannot request more codes; only the
        // countdown callback enables it again.
        requireView().findViewById<View>(PrimaryResourceIds.btnResendPassword).setSafeOnClickListener { v ->
            v.isEnabled = false
            enableResendAfterDelay()

            viewModel.resendCode(
                cpf = recoverTarget,
                type = recoverType
            )
        }

        requireView().findViewById<CodeEditText>(PrimaryResourceIds.edtValidationCode).apply {

            // A completed code is stored and codeValid is re-evaluated, which enables or disables
            // btnSendCode.
            setOnCompleteListenerValidation { text, _ ->
                viewModel.codeForNewPassword.value = text
                viewModel.updateCodeValid()
            }
        }
        // Every edit of either password field updates its value and re-evaluates the pair, which
        // feeds submitEnabled and the submit buttons.
        requireView().findViewById<EditText>(PrimaryResourceIds.edtNewPassword).textWatcher { text ->

            viewModel.newPassword.value = text
            viewModel.onPasswordFieldsChanged()
        }

        requireView().findViewById<EditText>(PrimaryResourceIds.edtConfirmPassword).textWatcher { text ->
            viewModel.confirmPassword.value = text
            viewModel.onPasswordFieldsChanged()
        }

        viewModel.submitEnabled.observe(this) { enabled ->
            bindRecoverButtonsEnabled(enabled)
        }

        requireView().findViewById<View>(PrimaryResourceIds.btnRecoverPassword).setSafeOnClickListener {
            viewModel.requestPasswordUpdate()
        }

        // This relies on recoverType having been set in onFinishViewLoad; while it is still empty,
        // the else branch finishes.
        when (recoverType) {

            "have_code" -> {

                // The user already holds a code, so the flow goes straight to page 1 and hides the
                // countdown, message and resend controls.
                setTitle(getString(StringRes2.stringResIHaveCode))
                showStepTwo()
                requireView().findViewById<TextView>(PrimaryResourceIds.txtCountdown).visibility =
                    View.GONE
                requireView().findViewById<TextView>(PrimaryResourceIds.txtMessage).visibility =
                    View.GONE
                requireView().findViewById<TextView>(PrimaryResourceIds.btnResendPassword).visibility =
                    View.GONE
            }

            "have_code_from_email" -> {

                // The emailed code is typed into the field and validated at once without a tap; if
                // the argument is missing, an empty code is sent.
                val code = arguments?.getString(ConfirmationKeys.getConfirmationCodeByEmail())
                    ?: ""
                requireView().findViewById<CodeEditText>(PrimaryResourceIds.edtValidationCode).setText(code)
                showStepTwo()
                viewModel.validationCode(
                    cpf = recoverTarget
                )
                requireView().findViewById<TextView>(PrimaryResourceIds.txtCountdown).visibility =
                    View.GONE
                requireView().findViewById<TextView>(PrimaryResourceIds.txtMessage).visibility =
                    View.GONE
                requireView().findViewById<TextView>(PrimaryResourceIds.btnResendPassword).visibility =
                    View.GONE
            }

            "sms" -> {
                // Requests the first code on entry; the resulting smsSent or emailSent value then
                // starts the resend countdown.
                viewModel.resendCode(
                    cpf = recoverTarget,
                    type = recoverType
                )
            }

            "email" -> {
                viewModel.resendCode(
                    cpf = recoverTarget,
                    type = recoverType
                )
            }

            else -> finish()
        }

    }

    /**
     * A missing type finishes the screen before any state is set; the CPF falls back to an empty
     * string.
     */
    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {

        val type = arguments?.getString(ConfirmationKeys.getConfirmationCodeTypeRequest())
        if (type != null) {
            recoverType = type
            recoverTarget =
                arguments?.getString(ConfirmationKeys.getConfirmationSigninCpf()) ?: ""
            setupToolbar(getString(StringRes2.stringResInsertValidationCode))
        } else {
            finish()
        }
    }

    override fun setBaseContentView() = LayoutRes2.recoverPasswordLayout

    /**
     * Sends an empty TrackEvent, with no event data filled in.
     */
    override fun trackApp(): TrackEvent = TrackEvent()
}
