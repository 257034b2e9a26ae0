/*
 * Runs the sign-up screen in three stages: the registration form, entry of a code, and what
 * happens once the account exists. Every input's watcher copies its text into a matching
 * SignUpViewModel field and re-runs that field's inline check, which writes to a sibling error
 * TextView. LiveData observers push results back into the UI: the loading spinner, the "account
 * exists" redirect, the postcode autofill, the flip to the code page and the final navigation. The
 * submit button sends everything through validateFields, which calls insertUser only if every
 * check passes. The document field's two watchers must be built in onFinishLoadViewModel before
 * the document-type radio can swap them.
 */
package com.pridera.user.view.singUp

import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.R
import app.base.LoginNavigationFragment
import app.base.userSocialData
import com.velralin.toolbox.CodeEditText
import app.brideto.openConformidade
import org.jetbrains.anko.toast
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.goHome
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.setCheckedListener
import velralin.com.baseproject.toolbox.extentions.system.showDatePicker
import velralin.com.baseproject.toolbox.extentions.vars.setCheckedListener
import velralin.com.baseproject.toolbox.extentions.vars.unmask
import velralin.com.baseproject.toolbox.extentions.view.brazilianStates
import velralin.com.baseproject.toolbox.extentions.view.cellphoneValidationField
import velralin.com.baseproject.toolbox.extentions.view.cellphoneValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.cepTextWatcher
import velralin.com.baseproject.toolbox.extentions.view.cityValidationField
import velralin.com.baseproject.toolbox.extentions.view.cityValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.clearFocus
import velralin.com.baseproject.toolbox.extentions.view.clearRightIcon
import velralin.com.baseproject.toolbox.extentions.view.confirmPasswordValidationField
import velralin.com.baseproject.toolbox.extentions.view.confirmPasswordValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.cpfValidationField
import velralin.com.baseproject.toolbox.extentions.view.cpfValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.documentValidationField
import velralin.com.baseproject.toolbox.extentions.view.documentValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.emailValidationField
import velralin.com.baseproject.toolbox.extentions.view.emailValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.focusOutListener
import velralin.com.baseproject.toolbox.extentions.view.getCpfTextWatcher
import velralin.com.baseproject.toolbox.extentions.view.getTextWatcher
import velralin.com.baseproject.toolbox.extentions.view.addressNumberValidationField
import velralin.com.baseproject.toolbox.extentions.view.addressNumberValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.addressValidationField
import velralin.com.baseproject.toolbox.extentions.view.addressValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.birthValidationField
import velralin.com.baseproject.toolbox.extentions.view.fieldWithError
import velralin.com.baseproject.toolbox.extentions.view.nameValidationField
import velralin.com.baseproject.toolbox.extentions.view.nameValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.neighborhoodValidationField
import velralin.com.baseproject.toolbox.extentions.view.neighborhoodValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.passwordValidationField
import velralin.com.baseproject.toolbox.extentions.view.passwordValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.phoneTextWatcher
import velralin.com.baseproject.toolbox.extentions.view.postCodeValidationField
import velralin.com.baseproject.toolbox.extentions.view.postCodeValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.setDefaultStyle
import velralin.com.baseproject.toolbox.extentions.view.setPositionSpinnerbrazilianStates
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.textWatcher
import signup.SignUpViewModel
import app.userflow.cancelCountdown
import app.userflow.showAccountExistsError
import app.userflow.startCountdown

class SingUpFragmentV2 : LoginNavigationFragment<SignUpViewModel>() {
    /**
     * Watcher attached to edit_cpf in CPF mode; it stores the unmasked digits as the document. It
     * is lateinit, so it must be assigned in onFinishLoadViewModel before setupCpfMode or
     * setupDocumentMode touches it.
     */
    private lateinit var cpfWatcher: TextWatcher
    /**
     * Watcher attached to edit_cpf in document mode; it stores the raw text as typed. Only one of
     * the two watchers is attached to the field at a time.
     */
    private lateinit var docWatcher: TextWatcher
    /**
     * Running result of validateFields. It is reset to true at the start of each submit, and every
     * failing check overwrites it with fieldWithError().
     */
    private var formValid = true

    /**
     * Sets up the back toolbar, whose callback goes to onToolbarBack, and the about button. This
     * runs separately from the view-model wiring below.
     */
    override fun onFinishViewLoad(v: View?, savedInstanceState: Bundle?) {
        defaultCreateBackToolbarWithCallback(
            requireView().findViewById<Toolbar>(R.id.toolbarSignup),
            getString(R.string.sign_up_title)
        ) { onToolbarBack(it) }
        // setSafeOnClickListener wraps the click handler. The run block executes only while
        // currentActivity() is non-null.
        requireView().findViewById<View>(R.id.btnAboutMovida).setSafeOnClickListener {
            currentActivity()?.run {
                openConformidade()
            }
        }
    }

    override fun setBaseContentView(): Int = R.layout.fragment_sign_up_v2
    /**
     * Gives the screen an empty TrackEvent.
     */
    override fun trackApp(): TrackEvent = TrackEvent()

    /**
     * Wires every form field, observer and button to the view model. Observers use this fragment
     * as the lifecycle owner, and every view lookup goes through requireView(), so this must run
     * while the view exists.
     */
    override fun onFinishLoadViewModel(viewModel: SignUpViewModel) {
        viewModel.loading.observe(this) { loading -> onLoadingChanged(loading) }

        val cpfField = requireView().findViewById<EditText>(R.id.edit_cpf)
        // In CPF mode the document is stored unmasked, so a masked entry reaches the view model as
        // digits only. The same error TextView, txt_error_cpf, serves both document modes.
        cpfWatcher = cpfField.getCpfTextWatcher {
            viewModel.document.setValue(it.unmask())
            cpfField.cpfValidationField(
                requireView().findViewById(/* id = */ R.id.txt_error_cpf)
            )
        }
        // Document mode stores the text exactly as typed and runs the generic document check
        // instead of the CPF check.
        docWatcher = getTextWatcher {
            viewModel.document.setValue(it)
            cpfField.documentValidationField(
                requireView().findViewById(/* id = */ R.id.txt_error_cpf)
            )
        }
        // Switching the document type flips nationality and swaps the active watcher on edit_cpf.
        // IDs outside the two listed radios are ignored.
        requireView().findViewById<RadioGroup>(
            /* id = */ R.id.radioTypeDocumentSelect
        ).setCheckedListener { checkedId ->
            when (checkedId) {
                R.id.radioTypeCpf -> setupCpfMode(viewModel)
                R.id.radioTypeDocument -> setupDocumentMode(viewModel)
            }
        }

        // The name watcher updates the view model and validates on every edit. The focus-out check
        // validates again when the user leaves the field.
        requireView().findViewById<EditText>(R.id.edit_name).run {
            textWatcher {
                viewModel.name.setValue(it)
                nameValidationField(
                    requireView().findViewById<TextView>(/* id = */ R.id.txt_error_name)
                )
            }
            focusOutListener {
                nameValidationFieldFocus(
                    requireView().findViewById<TextView>(/* id = */ R.id.txt_error_name)
                )
            }
        }

        // A true value means the entered document already has an account. A null or false value
        // does nothing.
        viewModel.cpfVerified.observe(
            this,
            Observer {
                it?.let {
                    if (it) {
                        // Limpa campo, mostra aviso e redireciona para login
                        showAccountExistsError {
                            // Runs inside showAccountExistsError's callback. It sends the user to
                            // email login and clears loading3, so the code page is no longer
                            // marked as reached.
                            goToEmailLogin()
                            viewModel.loading3.value = false
                        }
                        // Clearing the field fires whichever document watcher is attached, which
                        // also resets viewModel.document to an empty value.
                        requireView().findViewById<EditText>(/* id = */ R.id.edit_cpf).setText("")
                    }
                }
            }
        )

        // Birth date comes only from the date picker, never from typing. The chosen string is
        // written to the view model and the TextView, then validated.
        requireView().findViewById<TextView>(R.id.edit_date_birth).setSafeOnClickListener {
            currentActivity()?.run {
                this.showDatePicker {
                    viewModel.birthDate.setValue(it)
                    // view? is used rather than requireView(), because the picker callback can
                    // arrive after the fragment's view has been destroyed.
                    this@SingUpFragmentV2.view?.findViewById<TextView>(R.id.edit_date_birth)
                        ?.setText(it)
                    this@SingUpFragmentV2.view?.findViewById<TextView>(/* id = */ R.id.edit_date_birth)
                        ?.birthValidationField()
                }
            }
        }
        // Gender is stored as a Boolean: true for the male radio, false for the female radio. Any
        // other checked id leaves it unchanged.
        requireView().findViewById<RadioGroup>(
            /* id = */ R.id.radioSexo
        ).setCheckedListener {
            when (it) {
                R.id.radioSexoMale -> viewModel.gender.setValue(true)
                R.id.radioSexoFemale -> viewModel.gender.setValue(false)
            }
        }

        requireView().findViewById<EditText>(
            /* id = */ R.id.edit_email
        ).run {
            textWatcher {
                viewModel.email.setValue(it)
                emailValidationField(
                    requireView().findViewById<TextView>(/* id = */ R.id.txt_error_email)
                )
            }
            focusOutListener {
                emailValidationFieldFocus(
                    requireView().findViewById<TextView>(/* id = */ R.id.txt_error_email)
                )
            }
        }

        requireView().findViewById<EditText>(
            /* id = */ R.id.edit_cellphone
        ).run {
            phoneTextWatcher {
                viewModel.phone.setValue(it)
                cellphoneValidationField(
                    requireView().findViewById<TextView>(/* id = */ R.id.txt_error_cellphone)
                )
            }
            focusOutListener {
                cellphoneValidationFieldFocus(
                    requireView().findViewById<TextView>(/* id = */ R.id.txt_error_cellphone)
                )
            }
        }

        requireView().findViewById<EditText>(
            /* id = */ R.id.update_address_post_code
        ).run {
            // Each postcode edit is stored. fetchPostCode is called only when
            // postCodeValidationField returns true, so incomplete codes never trigger a lookup.
            cepTextWatcher {
                viewModel.postCode.setValue(it)
                if (postCodeValidationField(requireView().findViewById<TextView>(/* id = */ R.id.txt_error_post_code))) {
                    viewModel.fetchPostCode()
                }
            }
            focusOutListener {
                postCodeValidationFieldFocus(
                    requireView().findViewById<TextView>(/* id = */ R.id.txt_error_post_code)
                )
            }
        }
        // Fills the address fields from the postcode lookup. Each setText fires that field's
        // watcher, so the view model and the inline checks update as if the user had typed.
        viewModel.postCodeResult.observe(
            this,
            Observer {
                it?.let {
                    requireView().findViewById<EditText>(
                        R.id.update_address
                    ).setText(it.street)
                    // An empty complement is replaced with the no_complement string. The
                    // complement watcher then stores that text rather than an empty value.
                    if (it.complement == "") {
                        requireView().findViewById<EditText>(
                            /* id = */ R.id.update_address_complement
                        ).setText(getString(R.string.no_complement))
                    } else {
                        requireView().findViewById<EditText>(
                            /* id = */ R.id.update_address_complement
                        ).setText(it.complement)
                    }
                    requireView().findViewById<EditText>(
                        R.id.update_address_neighborhood
                    ).setText(it.neighborhood)
                    requireView().findViewById<EditText>(
                        R.id.update_address_city
                    ).setText(it.city)
                    (requireView().findViewById(/* id = */ R.id.update_address_state) as Spinner?)?.run {
                        // Selects the spinner entry that matches the looked-up state. The nullable
                        // cast means a missing spinner is skipped.
                        setPositionSpinnerbrazilianStates(it.state)
                    }
                    // ibgeCity has no input field of its own and is set only here, from the lookup
                    // result.
                    viewModel.ibgeCity.setValue(it.ibgeCity)
                }
            }
        )

        requireView().findViewById<EditText>(
            /* id = */ R.id.update_address
        ).run {
            textWatcher {
                viewModel.address.setValue(it)
                addressValidationField(
                    requireView().findViewById<TextView>(/* id = */ R.id.txt_error_address)
                )
            }
            focusOutListener {
                addressValidationFieldFocus(
                    requireView().findViewById<TextView>(/* id = */ R.id.txt_error_address)
                )
            }
        }
        requireView().findViewById<EditText>(
            /* id = */ R.id.update_address_number
        ).run {
            textWatcher {
                viewModel.addressNumber.setValue(it)
                addressNumberValidationField(
                    requireView().findViewById<TextView>(/* id = */ R.id.txt_error_address_number)
                )
            }
            focusOutListener {
                addressNumberValidationFieldFocus(
                    requireView().findViewById<TextView>(/* id = */ R.id.txt_error_address_number)
                )
            }
        }
        // The complement has no validator and no focus-out check; it only mirrors its text into
        // the view model.
        requireView().findViewById<EditText>(
            /* id = */ R.id.update_address_complement
        ).textWatcher {
            viewModel.complement.setValue(it)
        }
        requireView().findViewById<EditText>(
            /* id = */ R.id.update_address_neighborhood
        ).run {
            textWatcher {
                viewModel.neighborhood.setValue(it)
                neighborhoodValidationField(
                    requireView().findViewById<TextView>(/* id = */ R.id.txt_error_neighborhood)
                )
            }
            focusOutListener {
                neighborhoodValidationFieldFocus(
                    requireView().findViewById<TextView>(/* id = */ R.id.txt_error_neighborhood)
                )
            }
        }

        // The state spinner reports its selection to viewModel.state through the brazilianStates
        // callback.
        requireView().findViewById<Spinner>(/* id = */ R.id.update_address_state).brazilianStates {
            viewModel.state.setValue(it)
        }

        requireView().findViewById<EditText>(
            /* id = */ R.id.update_address_city
        ).run {
            textWatcher {
                viewModel.city.setValue(it)
                cityValidationField(
                    requireView().findViewById<TextView>(/* id = */ R.id.txt_error_city)
                )
            }
            focusOutListener {
                cityValidationFieldFocus(
                    requireView().findViewById<TextView>(/* id = */ R.id.txt_error_city)
                )
            }
        }

        // The password check runs on each edit and again on focus loss. Neither call is passed an
        // error TextView.
        requireView().findViewById<EditText>(
            /* id = */ R.id.edit_new_password
        ).run {
            textWatcher {
                viewModel.password.setValue(it)
                passwordValidationField()
            }
            focusOutListener {
                passwordValidationFieldFocus()
            }
        }

        // Desabilitar botão de confirmar senha inicialmente
        requireView().findViewById<ImageButton>(
            /* id = */ R.id.btnPasswordConfirmed
        ).isEnabled = false
        // The confirmation indicators start disabled and are enabled only by a passing
        // confirm-password check below.
        requireView().findViewById<ImageView>(
            /* id = */ R.id.imgPasswordConfirmed
        ).isEnabled = false

        // The confirmation is checked against edit_new_password. The returned Boolean drives both
        // indicators, so they show whether the two entries currently pass the check.
        requireView().findViewById<EditText>(
            /* id = */ R.id.edit_confirm_password
        ).run {
            textWatcher {
                viewModel.confirmPassword.setValue(it)
                // A new validation runs only when the confirm field changes or loses focus.
                // Editing the first password afterwards does not update these indicators.
                val isValid = confirmPasswordValidationField(requireView().findViewById<EditText>(/* id = */ R.id.edit_new_password))
                requireView().findViewById<ImageButton>(/* id = */ R.id.btnPasswordConfirmed).isEnabled = isValid
                requireView().findViewById<ImageView>(/* id = */ R.id.imgPasswordConfirmed).isEnabled = isValid
            }
            focusOutListener {
                val isValid = confirmPasswordValidationFieldFocus(requireView().findViewById<EditText>(/* id = */ R.id.edit_new_password))
                requireView().findViewById<ImageButton>(/* id = */ R.id.btnPasswordConfirmed).isEnabled = isValid
                requireView().findViewById<ImageView>(/* id = */ R.id.imgPasswordConfirmed).isEnabled = isValid
            }
        }

        // Submit runs every field check in validateFields. Nothing is sent unless all of them
        // pass.
        requireView().findViewById<View>(R.id.btn_concluir_cadastro).setSafeOnClickListener {
            validateFields()
        }

        /*
         ********************************************************
         * 2 - ENVIAR CÓDIGO
         ********************************************************
         */

        viewModel.loading3.observe(this) { codeSent ->
            onCodeSentChanged(viewModel, codeSent)
        }
        // When resend becomes disabled, onResendEnabledChanged re-enables the resend button and
        // cancels the countdown.
        viewModel.getResendEnabled().observe(this) { resendEnabled ->
            onResendEnabledChanged(resendEnabled)
        }
        // userCode is shown in txtUserCode through setTitleText.
        viewModel.userCode.observe(this) {
            setTitleText(it)
        }

        // The code button's enabled state follows the completion result. The code is stored in the
        // view model only when success is true.
        requireView().findViewById<CodeEditText>(
            /* id = */ R.id.editCode
        ).setOnCompleteListenerValidation { str, success ->
            if (success) {
                viewModel.codeActivateUser.setValue(str)
            }
            requireView().findViewById<ButtonOrange>(/* id = */ R.id.btnSendCode).isEnabled = success
        }

        // verifyCode uses the code stored from the listener above.
        requireView().findViewById<View>(/* id = */ R.id.btnSendCode).setSafeOnClickListener {
            viewModel.verifyCode()
        }

        /*
        ********************************************************
        * 3 - NOVO CADASTRO CRIADO
        ********************************************************
        */
        viewModel.loginSuccess.observe(this) { signedUp ->
            onSignUpResult(viewModel, signedUp)
        }

        // Dados do login social
        userSocialData?.let {
            // When social login data is present, it is given to the view model. The name and email
            // fields are prefilled, and their watchers store and validate those values.
            viewModel.socialData.setValue(it)

            requireView().findViewById<EditText>(
                /* id = */ R.id.edit_name
            ).setText(it.name)
            requireView().findViewById<EditText>(
                /* id = */ R.id.edit_email
            ).setText(it.email)
        }

        // The ckTerms1 and ckTerms3 boxes mirror each other. Checking either sets signUpFidelity
        // and copies the state onto the other box.
        requireView().findViewById<CheckBox>(
            /* id = */ R.id.ckTerms1
        ).setCheckedListener {
            viewModel.signUpFidelity.setValue(it)
            requireView().findViewById<CheckBox>(/* id = */ R.id.ckTerms3).isChecked = it
        }
        requireView().findViewById<CheckBox>(
            /* id = */ R.id.ckTerms3
        ).setCheckedListener {
            viewModel.signUpFidelity.setValue(it)
            requireView().findViewById<CheckBox>(/* id = */ R.id.ckTerms1).isChecked = it
        }
        // ckTerms2 alone feeds termsChecked.
        requireView().findViewById<CheckBox>(
            /* id = */ R.id.ckTerms2
        ).setCheckedListener {
            viewModel.termsChecked.setValue(it)
        }
    }

    /**
     * Maps the view model's loading flag to the progress indicator.
     */
    private fun onLoadingChanged(
        loading: Boolean
    ) {
        if (loading) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    /**
     * Reacts to loading3, used here as "code sent". Only true moves the screen to the code page;
     * false leaves the UI as it is.
     */
    private fun onCodeSentChanged(
        viewModel: SignUpViewModel,
        codeSent: Boolean
    ) {
        if (codeSent) {
            showResendState()
            // The greeting uses the first space-separated word of the name: "Ana Maria Souza"
            // gives "Ana", and a null name gives "".
            val userName = viewModel.name.value?.split(" ")?.get(0) ?: ""
            requireView().findViewById<TextView>(
                /* id = */ R.id.txtGreeting
            ).text = "Ola $userName!"

            // Each call to this method installs the click handler again on the resend button.
            requireView().findViewById<View>(
                /* id = */ R.id.btnResendPassword
            ).setSafeOnClickListener {
                // A resend click disables the button, restarts the countdown (which re-enables it
                // when it ends) and asks the view model for a new code.
                it.isEnabled = false
                enableResendButton()
                viewModel.resendCode()
            }
            // The countdown starts as soon as the code page opens, so the first resend waits for
            // it as well.
            enableResendButton()
        }
    }

    /**
     * Only a false value does anything. It enables btnResendPassword and cancels the running
     * countdown; true is ignored.
     */
    private fun onResendEnabledChanged(
        resendEnabled: Boolean
    ) {
        if (!resendEnabled) {
            requireView().findViewById<TextView>(/* id = */ R.id.btnResendPassword).isEnabled = true
            disableResendButton()
        }
    }

    /**
     * Runs when loginSuccess changes; false does nothing.
     */
    private fun onSignUpResult(
        viewModel: SignUpViewModel,
        signedUp: Boolean
    ) {
        if (signedUp) {
            // In login-activity mode the activity is finished. Otherwise the user goes home and
            // loading3 is reset.
            if (isLoginActivityMode()) {
                finish()
            } else {
                currentActivity()?.goHome()
                viewModel.loading3.value = false
            }
        }
    }

    /**
     * Writes the user code into txtUserCode. A null value is passed straight to the TextView.
     */
    private fun setTitleText(
        text: String?
    ) {
        requireView().findViewById<TextView>(
            /* id = */ R.id.txtUserCode
        ).text = text
    }

    /**
     * Back behaviour depends only on whether the arguments contain the "finishAct" key; the key's
     * value is never read.
     */
    private fun onToolbarBack(
        action: View
    ) {
        val bundle: Bundle? = arguments
        // With no arguments, or no key, the user returns to email login and loading3 is cleared;
        // with the key present, finish() is called.
        if ((bundle == null) || !bundle.containsKey("finishAct")) {
            goToEmailLogin()
            viewModel.loading3.value = false
        } else {
            finish()
        }
    }

    /**
     * Child 1 of viewFlipperSignUp is the code-entry page; the form is shown before this.
     */
    private fun showResendState() {
        requireView().findViewById<ViewFlipper>(
            /* id = */
            R.id.viewFlipperSignUp
        ).displayedChild = 1
    }

    /**
     * Switches edit_cpf to CPF entry: nationality becomes true, the hint, label and error text
     * change, input becomes numeric, and cpfWatcher replaces docWatcher.
     */
    private fun setupCpfMode(
        viewModel: SignUpViewModel
    ) {
        viewModel.nationality.setValue(true)
        val editText = requireView().findViewById<EditText>(R.id.edit_cpf)
        editText.hint = getString(R.string.cpf_hint)
        // The old watcher is removed before the new one is added, so only one writes to
        // viewModel.document.
        editText.removeTextChangedListener(docWatcher)
        editText.addTextChangedListener(cpfWatcher)
        editText.inputType = EditorInfo.TYPE_CLASS_NUMBER
        // Clearing happens after the watcher swap, so the new watcher sees the empty text and the
        // stored document is reset. Style and the right icon are then reset.
        editText.setText("")
        editText.setDefaultStyle()
        editText.clearRightIcon()
        requireView().findViewById<TextView>(R.id.txtDocumentLabel).text = getString(R.string.cpf_label)
        requireView().findViewById<TextView>(R.id.txt_error_cpf).text = getString(R.string.cpf_error)

        // A new focus-out handler is installed on every mode switch. verifyCpfInBase runs only
        // when the CPF check passes.
        editText.focusOutListener {
            // CPF válido ao perder o foco: consulta se já está cadastrado
            if (editText.cpfValidationFieldFocus(
                    requireView().findViewById<TextView>(/* id = */ R.id.txt_error_cpf)
                )
            ) {
                viewModel.verifyCpfInBase()
            }
        }
    }

    /**
     * Same steps as setupCpfMode, but for a text document: nationality becomes false and
     * docWatcher becomes the active watcher.
     */
    private fun setupDocumentMode(
        viewModel: SignUpViewModel
    ) {
        viewModel.nationality.setValue(false)
        val editText = requireView().findViewById<EditText>(R.id.edit_cpf)
        editText.hint = getString(R.string.document_hint)
        // Remove-then-add keeps exactly one watcher on the field. The setText("") below runs
        // through docWatcher.
        editText.removeTextChangedListener(cpfWatcher)
        editText.addTextChangedListener(docWatcher)
        editText.inputType = EditorInfo.TYPE_CLASS_TEXT
        editText.setText("")
        editText.setDefaultStyle()
        editText.clearRightIcon()
        requireView().findViewById<TextView>(/* id = */ R.id.txtDocumentLabel).text = getString(R.string.document_hint)
        requireView().findViewById<TextView>(R.id.txt_error_cpf).text = getString(R.string.document_error)

        // verifyCpfInBase is used for both modes. It runs once the document check passes on focus
        // loss.
        editText.focusOutListener {
            // Documento válido ao perder o foco: consulta se já está cadastrado
            if (editText.documentValidationFieldFocus(
                    requireView().findViewById<TextView>(/* id = */ R.id.txt_error_cpf)
                )
            ) {
                viewModel.verifyCpfInBase()
            }
        }
    }

    /**
     * Starts the countdown on txtResendCountdown. When it ends, the callback enables
     * btnResendPassword.
     */
    private fun enableResendButton() {
        requireView().findViewById<TextView>(R.id.txtResendCountdown).startCountdown {
            // view? is used because the countdown can finish after the fragment's view is gone.
            view?.findViewById<TextView>(R.id.btnResendPassword)?.isEnabled = true
        }
    }

    /**
     * Stops the countdown on txtResendCountdown through cancelCountdown.
     */
    private fun disableResendButton() {
        cancelCountdown(requireView().findViewById<TextView>(R.id.txtResendCountdown))
    }

    /**
     * Valida todos os campos do cadastro e, se válidos, cadastra o usuário
     */
    private fun validateFields() {
        // Reiniciando a variável que define se o campo é valido ou não
        formValid = true

        // Senhas iguais verifica o campo repetir senha primeiro
        requireView().findViewById<EditText>(
            /* id = */ R.id.edit_confirm_password
        ).apply {
            // Fields are checked from the bottom of the form to the top, and every failing field
            // calls requestFocus. Focus therefore ends on the last failing field checked. For
            // example, if the email and the name both fail, the name field ends up focused.
            if (!confirmPasswordValidationFieldFocus(
                    requireView().findViewById<EditText>(/* id = */ R.id.edit_new_password)
                )
            ) {
                requestFocus()
                // formValid takes whatever fieldWithError returns. Later passing checks leave it
                // alone, so one failure decides the whole submit.
                formValid = fieldWithError()
            }
        }

        // Verifica campo de senha
        requireView().findViewById<EditText>(
            /* id = */ R.id.edit_new_password
        ).apply {
            // The password's own check runs after the confirmation check, so if both fail the
            // password field takes focus.
            if (!passwordValidationFieldFocus()) {
                requestFocus()
                formValid = fieldWithError()
            }
        }

        /*
        ********************************************************
        * ENDEREÇO
        ********************************************************
        */
        requireView().findViewById<EditText>(
            /* id = */ R.id.update_address_city
        ).apply {
            // The address checks run city, neighborhood, number, then street, each with its own
            // error TextView.
            if (!cityValidationFieldFocus(requireView().findViewById<TextView>(R.id.txt_error_city))) {
                requestFocus()
                formValid = fieldWithError()
            }
        }
        requireView().findViewById<EditText>(
            /* id = */ R.id.update_address_neighborhood
        ).apply {
            if (!neighborhoodValidationFieldFocus(requireView().findViewById<TextView>(R.id.txt_error_neighborhood))) {
                requestFocus()
                formValid = fieldWithError()
            }
        }
        requireView().findViewById<EditText>(
            /* id = */ R.id.update_address_number
        ).apply {
            if (!addressNumberValidationFieldFocus(requireView().findViewById<TextView>(R.id.txt_error_address_number))) {
                requestFocus()
                formValid = fieldWithError()
            }
        }
        requireView().findViewById<EditText>(
            /* id = */ R.id.update_address
        ).apply {
            if (!addressValidationFieldFocus(requireView().findViewById<TextView>(R.id.txt_error_address))) {
                requestFocus()
                formValid = fieldWithError()
            }
        }
        /*
        * ==========================================
        * CEP
        * ==========================================
        * */
        requireView().findViewById<EditText>(
            /* id = */ R.id.update_address_post_code
        ).apply {
            // The postcode is checked after the address lines; a failure here moves focus above
            // them.
            if (!postCodeValidationFieldFocus(requireView().findViewById<TextView>(R.id.txt_error_post_code))) {
                requestFocus()
                formValid = fieldWithError()
            }
        }

        /*
         * ==========================================
         * CELULAR
         * ==========================================
         * */

        requireView().findViewById<EditText>(
            /* id = */ R.id.edit_cellphone
        ).run {
            // Cellphone uses run rather than apply, with the same effect here: requestFocus and
            // fieldWithError act on the phone field.
            if (!cellphoneValidationFieldFocus(requireView().findViewById<TextView>(R.id.txt_error_cellphone))) {
                requestFocus()
                formValid = fieldWithError()
            }
        }

        /*
         * ==========================================
         * EMAIL É VALIDO
         * ==========================================
         * */
        requireView().findViewById<EditText>(
            /* id = */ R.id.edit_email
        ).apply {
            if (!emailValidationFieldFocus(requireView().findViewById<TextView>(R.id.txt_error_email))) {
                requestFocus()
                formValid = fieldWithError()
            }
        }

        /*
         * ==========================================
         * DATA DE NASCIMENTO É VALIDO
         * ==========================================
         * */

        if (!requireView().findViewById<TextView>(R.id.edit_date_birth).birthValidationField()) {
            // Birth date has no error TextView, so a toast explains the failure in addition to the
            // focus change.
            requireView().findViewById<TextView>(R.id.edit_date_birth).requestFocus()
            formValid = fieldWithError()
            currentActivity()?.toast("Adicione sua data de aniversário")
        }

        /*
         * ==========================================
         * CPF E DNI SE NACIONALIDADES
         * ==========================================
         * */

        if (viewModel.nationality.value!!) {
            // Usuário Brasileiro
            requireView().findViewById<EditText>(
                /* id = */ R.id.edit_cpf
            ).run {
                // The document check follows nationality: the CPF rules when it is true, the
                // generic document rules otherwise. The !! above throws if nationality has no
                // value at submit time.
                if (!cpfValidationFieldFocus(requireView().findViewById<TextView>(R.id.txt_error_cpf))) {
                    requestFocus()
                    formValid = fieldWithError()
                }
            }
        } else {
            // Usuário Estrangeiro
            requireView().findViewById<EditText>(
                /* id = */ R.id.edit_cpf
            ).run {
                if (!documentValidationFieldFocus(requireView().findViewById<TextView>(R.id.txt_error_cpf))) {
                    requestFocus()
                    formValid = fieldWithError()
                }
            }
        }

        /*
         * ==========================================
         * NOME É VALIDO
         * ==========================================
         * */
        requireView().findViewById<EditText>(
            /* id = */ R.id.edit_name
        ).apply {
            // The name is checked last, so when it fails it keeps the focus.
            if (!nameValidationFieldFocus(requireView().findViewById<TextView>(R.id.txt_error_name))) {
                requestFocus()
                formValid = fieldWithError()
            }
        }

        // insertUser is called only when no check reset formValid. Focus is then cleared from the
        // form.
        if (formValid) {
            viewModel.insertUser()
            clearFocus()
        }
    }
}
