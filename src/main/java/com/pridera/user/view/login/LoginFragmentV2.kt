/*
 * Runs a login screen that sends the login and password fields into the view model on every edit
 * and recomputes form validity each time. A switch toggles the login field between a numeric CPF
 * mode and a free-text document mode, with one text watcher per mode. View-model LiveData drives
 * the progress indicator, error toasts, the enabled state of the enter button, dialogs and
 * navigation after success. Both watchers are created in onFinishLoadViewModel before the isCpf
 * observer is registered, because applyDocumentMode attaches and removes them.
 */
package com.pridera.user.view.login

import android.os.Bundle
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Switch
import android.widget.TextView
import app.base.LoginNavigationFragment
import org.jetbrains.anko.toast
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.dialog.dialogSuccess
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.goHome
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.validateCpf
import velralin.com.baseproject.toolbox.extentions.validateMinCaracters
import velralin.com.baseproject.toolbox.extentions.view.clearFocus
import velralin.com.baseproject.toolbox.extentions.view.clearRightIcon
import velralin.com.baseproject.toolbox.extentions.view.getCpfTextWatcher
import velralin.com.baseproject.toolbox.extentions.view.getTextWatcher
import velralin.com.baseproject.toolbox.extentions.view.keyActionDoneListener
import velralin.com.baseproject.toolbox.extentions.view.setDefaultStyle
import velralin.com.baseproject.toolbox.extentions.view.setErrorIcon
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.setSuccessIcon
import velralin.com.baseproject.toolbox.extentions.view.statusChangeListener
import velralin.com.baseproject.toolbox.extentions.view.textWatcher
import resources.LayoutResources
import app.resources.primary.PrimaryResourceIds
import resources.StringResources
import app.userflow.showAppVersion
import app.userflow.showLoginOptions
import app.login2.LoginViewModelV2 as LoginViewModel

class LoginFragmentV2 : LoginNavigationFragment<LoginViewModel>() {

    override fun setBaseContentView(): Int = LayoutResources.fragment_login_v2

    override fun trackApp(): TrackEvent {
        return TrackEvent("")
    }

    /**
     * Only one of these is attached to edit_login at a time, and applyDocumentMode swaps them, so
     * both must be assigned before that method first runs.
     */
    private lateinit var cpfWatcher: TextWatcher
    private lateinit var docWatcher: TextWatcher

    override fun onFinishViewLoad(vieww: View?, savedInstanceState: Bundle?) {
        val version = requireView().findViewById<TextView>(PrimaryResourceIds.tvVersion)
        version.showAppVersion()

        view?.findViewById<ImageButton>(PrimaryResourceIds.btn_email_login)?.setSafeOnClickListener {
            goToEmailLogin()
        }
    }

    override fun onFinishLoadViewModel(viewModel: LoginViewModel) {
        viewModel.loading.observe(this) { applyLoadingState(it) }
        viewModel.throwable.observe(this, ::showLoginError)

        val editLogin = requireView().findViewById<EditText>(PrimaryResourceIds.edit_login)
        // Every change stores the value and recomputes validity. Only at length 11 does
        // validateCpf choose a success or error icon; any other length, such as 10, resets to the
        // default style with no icon.
        cpfWatcher = editLogin.getCpfTextWatcher { cpf ->
            viewModel.login.value = cpf
            viewModel.updateFormValid()

            // A complete CPF has 11 digits
            when (cpf.length) {
                11 -> {
                    val editLogin = requireView().findViewById<EditText>(PrimaryResourceIds.edit_login)
                    if (cpf.validateCpf()) editLogin.setSuccessIcon() else editLogin.setErrorIcon()
                }
                else -> {
                    val editLogin = requireView().findViewById<EditText>(PrimaryResourceIds.edit_login)
                    editLogin.setDefaultStyle()
                    editLogin.clearRightIcon()
                }
            }
        }
        // Document mode only checks validateMinCaracters and shows a success icon or clears the
        // icon; it never shows an error icon.
        docWatcher = getTextWatcher { doc ->
            viewModel.login.value = doc
            viewModel.updateFormValid()
            val valid = doc.validateMinCaracters()
            val editLogin = requireView().findViewById<EditText>(PrimaryResourceIds.edit_login)
            if (valid) editLogin.setSuccessIcon() else editLogin.clearRightIcon()
        }

        requireView().findViewById<EditText>(PrimaryResourceIds.edit_password).let { editPass ->
            editPass.textWatcher {
                viewModel.password.value = it
                viewModel.updateFormValid()
            }
            // The keyboard done action takes the same path as tapping the enter button.
            editPass.keyActionDoneListener {
                handleLoginClick()
            }
        }

        // The switch only writes isCpf; the observer below reacts to that value. It also receives
        // any value isCpf already holds as soon as it is registered.
        requireView().findViewById<Switch>(PrimaryResourceIds.swNacionality).statusChangeListener {
            viewModel.isCpf.value = it
        }
        viewModel.isCpf.observe(this) { applyDocumentMode(viewModel, it) }

        viewModel.loginSuccess.observe(this) { handleLoginResult(viewModel, it) }
        // A null message is ignored, so clearing emailMessage shows no dialog.
        viewModel.emailMessage.observe(this) {
            if (it != null) {
                hostActivity()?.dialogSuccess(it)
            }
        }
        viewModel.formValid.observe(this) { applyButtonState(it) }

        requireView().findViewById<View>(PrimaryResourceIds.btn_entrar).setSafeOnClickListener {
            handleLoginClick()
        }

        view?.findViewById<TextView>(PrimaryResourceIds.tv_login_options)?.setSafeOnClickListener {
            validateAndProceed()
        }
    }

    private fun applyLoadingState(loading: Boolean) = if (loading) {
        showProgress()
    } else {
        hideProgress()
    }

    private fun applyButtonState(enabled: Boolean) {
        requireView().findViewById<ButtonOrange>(PrimaryResourceIds.btn_entrar).isEnabled = enabled
    }

    /**
     * A message of "401" is mapped to a fixed invalid-credentials text and any other message is
     * shown as is. A null throwable or message shows nothing.
     */
    private fun showLoginError(throwable: Throwable?) {
        throwable?.message?.let { msg ->
            val text = when (msg) {
                "401" -> "Usuário ou senha inválido(s)"
                else -> msg
            }
            hostActivity()?.toast(text)
        }
    }

    private fun applyDocumentMode(viewModel: LoginViewModel, isPassport: Boolean) {
        val editLogin = requireView().findViewById<EditText>(PrimaryResourceIds.edit_login)
        if (isPassport) {
            editLogin.hint = "Documento de identificação"
            // The old watcher is removed before the new one is added, so an edit never reaches
            // both.
            editLogin.removeTextChangedListener(cpfWatcher)
            editLogin.addTextChangedListener(docWatcher)
            editLogin.inputType = InputType.TYPE_CLASS_TEXT
            // This runs after docWatcher is attached, so the empty text also passes through it,
            // resetting viewModel.login to "".
            editLogin.setText("")
            editLogin.setDefaultStyle()
            editLogin.clearRightIcon()
        } else {
            editLogin.hint = "CPF"
            editLogin.removeTextChangedListener(docWatcher)
            editLogin.addTextChangedListener(cpfWatcher)
            editLogin.inputType = InputType.TYPE_CLASS_NUMBER
            editLogin.setDefaultStyle()

            // Se já havia algo, valida
            val current = viewModel.login.value.orEmpty()
            if (current.validateCpf()) {
                editLogin.setText(viewModel.login.value!!)
            } else {
                editLogin.setText("")
                editLogin.clearRightIcon()
            }
        }
        // Validity depends on the mode as well as the text, so it is recomputed after every
        // switch.
        viewModel.updateFormValid()
    }

    private fun handleLoginClick() {
        hideKeyboard()
        // Login runs only when the form is valid, but the keyboard is hidden and focus cleared
        // either way.
        if (viewModel.formValid.value!!) {
            viewModel.login()
        }
        clearFocus()
    }

    private fun handleLoginResult(viewModel: LoginViewModel, success: Boolean) {
        if (success) {
            if (isLoginActivityMode()) {
                finish()
            } else {
                hostActivity()?.goHome()
            }
            // The flags are reset so that a later delivery of loginSuccess does not navigate
            // again. Clearing the field also passes through whichever watcher is attached.
            viewModel.loginSuccess.value = false
            viewModel.loading.value = false
            requireView().findViewById<EditText>(PrimaryResourceIds.edit_login).setText("")
        }
    }

    private fun validateAndProceed() {
        // Nothing happens without a host activity. Otherwise a valid login opens the options and
        // an invalid one shows a toast.
        val ctx = hostActivity() ?: return
        // The toast names a CPF or a document based on the switch state (isCpf true is a document).
        if (viewModel.isLoginValid()) showLoginOptions() else ctx.toast(if (viewModel.isCpf.value!!) getString(StringResources.invalid_document) else getString(StringResources.invalid_cpf))
    }

    private fun showLoginOptions() {
        // Each callback reads viewModel.login only when it is invoked, so it uses the value at
        // that moment.
        showLoginOptions(
            { viewModel.resendCodeEmail(viewModel.login.value!!) },
            { goToCpfForm(viewModel.login.value!!, "sms") },
            { goToCpfForm(viewModel.login.value!!, "have_code") },
        )
    }

    companion object
}
