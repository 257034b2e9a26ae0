/*
 * Collects a renter's name, cellphone, email and either a CPF or another identity document for one
 * step of the rental flow. onFinishLoadViewModel wires each field so that edits validate against
 * the field's message TextView, copy the text into the view model and call validateForm, whose
 * formValid result enables or disables the continue button. The document field is shared: a radio
 * group swaps it between CPF and free-text modes by exchanging cpfWatcher and docWatcher. The
 * continue tap calls onConfirm, and so does loggedInLive emitting true.
 */
package com.pridera.rac.view.rentFlowV3.flow

import android.os.Bundle
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import app.checkout.RentViewModelV3
import app.ui.navigation.NavigationFragment
import velralin.com.baseproject.application.callLogin
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.marketing.createNullEvent
import velralin.com.baseproject.marketing.sendEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.setCheckedListener
import velralin.com.baseproject.toolbox.extentions.view.clearRightIcon
import velralin.com.baseproject.toolbox.extentions.view.cellphoneValidationField
import velralin.com.baseproject.toolbox.extentions.view.cellphoneValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.cpfValidationField
import velralin.com.baseproject.toolbox.extentions.view.cpfValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.documentValidationField
import velralin.com.baseproject.toolbox.extentions.view.documentValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.emailValidationField
import velralin.com.baseproject.toolbox.extentions.view.emailValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.focusOutListener
import velralin.com.baseproject.toolbox.extentions.view.getCpfTextWatcher
import velralin.com.baseproject.toolbox.extentions.view.getTextWatcher
import velralin.com.baseproject.toolbox.extentions.view.nameValidationField
import velralin.com.baseproject.toolbox.extentions.view.nameValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.phoneTextWatcher
import velralin.com.baseproject.toolbox.extentions.view.setDefaultStyle
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.textWatcher
import app.resources.LayoutIds
import app.resources.StringResources
import resources.ViewIds

class RentStep4UserDetailsV3 : NavigationFragment<RentViewModelV3>() {
    override fun setBaseContentView() = LayoutIds.layoutRentStep4UserDetails

    /**
     * Screen tracking uses createNullEvent; this class sends its own event only from the continue
     * click.
     */
    override fun trackApp(): TrackEvent = createNullEvent()

    /**
     * Both watchers are assigned in onFinishLoadViewModel before the radio listener is set;
     * switchToDocument and switchToCpf remove one and add the other, so calling either before
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var cpfWatcher: TextWatcher
    private lateinit var docWatcher: TextWatcher

    override fun onFinishLoadViewModel(viewModel: RentViewModelV3) {
        // ContinueObserver calls onConfirm whenever this emits true, so a login finished from this
        // screen can move the flow on without another tap.
        viewModel.loggedInLive.observe(this, ContinueObserver(viewModel))

        // In CPF mode each change is checked as a CPF, with the message shown in txt_cpf_message,
        // then stored and the form revalidated.
        cpfWatcher = view?.findViewById<EditText>(ViewIds.edit_cpf)!!.getCpfTextWatcher {
            view?.findViewById<EditText>(ViewIds.edit_cpf)!!
                .cpfValidationField(view?.findViewById(ViewIds.txt_cpf_message))
            viewModel.cpf = it
            viewModel.validateForm()
        }

        // Document mode writes to the same viewModel.cpf property, so the view model holds a
        // single document value whichever mode is active.
        docWatcher = getTextWatcher {
            view?.findViewById<EditText>(ViewIds.edit_cpf)!!
                .documentValidationField(view?.findViewById(ViewIds.txt_cpf_message))
            viewModel.cpf = it
            viewModel.validateForm()
        }

        // Order matters here: setText("") inside each switch fires the newly attached watcher,
        // which runs validateForm. The document branch sets cpfRequired = false first, so that
        // validation already sees the new flag. The CPF branch switches first, so the watcher
        // validates with the old flag, and the explicit validateForm after setting cpfRequired =
        // true corrects it.
        view?.findViewById<RadioGroup>(ViewIds.radioTypeDocumentSelect)!!.setCheckedListener { checkedId ->
            if (checkedId == ViewIds.radio_cpf) {
                switchToCpf()
                viewModel.cpfRequired = true
                viewModel.validateForm()
            } else if (checkedId == ViewIds.radio_document) {
                viewModel.cpfRequired = false
                switchToDocument()
            }
        }

        with(view?.findViewById<EditText>(ViewIds.edit_name)) {
            textWatcher {
                view?.findViewById<EditText>(ViewIds.edit_name)!!
                    .nameValidationField(view?.findViewById(ViewIds.txt_name_message))
                viewModel.name = it
                viewModel.validateForm()
            }
            // Focus-out only re-checks and revalidates; viewModel.name is updated solely by the
            // text watcher above.
            focusOutListener {
                view?.findViewById<EditText>(ViewIds.edit_name)!!
                    .nameValidationFieldFocus(view?.findViewById(ViewIds.txt_name_message))
                viewModel.validateForm()
            }
        }

        with(view?.findViewById<EditText>(ViewIds.edit_cellphone)!!) {
            // The cellphone field uses phoneTextWatcher rather than the plain textWatcher; like
            // the other watchers, it stores the text in viewModel.phone.
            phoneTextWatcher {
                view?.findViewById<EditText>(ViewIds.edit_cellphone)!!
                    .cellphoneValidationField(view?.findViewById(ViewIds.txt_cellphone_message))
                viewModel.phone = it
                viewModel.validateForm()
            }
            focusOutListener {
                view?.findViewById<EditText>(ViewIds.edit_cellphone)!!
                    .cellphoneValidationFieldFocus(view?.findViewById(ViewIds.txt_cellphone_message))
                viewModel.validateForm()
            }
        }

        with(view?.findViewById<EditText>(ViewIds.edit_email)) {
            textWatcher {
                view?.findViewById<EditText>(ViewIds.edit_email)!!
                    .emailValidationField(view?.findViewById(ViewIds.txt_email_message))
                viewModel.email = it
                viewModel.validateForm()
            }
            // Leaving the email field runs the focus variant of the check, which can report errors
            // the live check does not show, and then revalidates.
            focusOutListener {
                view?.findViewById<EditText>(ViewIds.edit_email)!!.emailValidationFieldFocus(view?.findViewById(ViewIds.txt_email_message))
                viewModel.validateForm()
            }
        }
        // A null emission is ignored, leaving the button in its last state.
        viewModel.formValid.observe(this, Observer { enable ->
            if (enable != null) {
                view?.findViewById<ButtonOrange>(ViewIds.btn_continue)!!.isEnabled = enable
            }
        })

        // Runs once at setup, so the button reflects the starting values before the user types.
        viewModel.validateForm()
    }

    /**
     * The watchers are swapped before the field is cleared, so the cleared text passes through
     * docWatcher and resets viewModel.cpf.
     */
    private fun switchToDocument() {
        with(view?.findViewById<EditText>(ViewIds.edit_cpf)!!) {
            hint = "Documento de identificação"
            removeTextChangedListener(cpfWatcher)
            addTextChangedListener(docWatcher)
            // Plain text input allows letters, since identity documents other than CPF may contain
            // them.
            inputType = InputType.TYPE_CLASS_TEXT

            // Clears the styling and right icon left by the previous mode's validation.
            setDefaultStyle()
            clearRightIcon()
        }
        view?.findViewById<TextView>(ViewIds.txt_document_title)!!.text = "Documento de identificação"
        view?.findViewById<TextView>(ViewIds.txt_cpf_message)!!.text = getString(StringResources.documentLabelText)
        with(view?.findViewById<EditText>(ViewIds.edit_cpf)!!) {
            setText("")
            // Focus-out now uses the document check instead of the CPF check on the same EditText.
            focusOutListener {
                view?.findViewById<EditText>(ViewIds.edit_cpf)!!
                    .documentValidationFieldFocus(view?.findViewById(ViewIds.txt_cpf_message))
                viewModel.validateForm()
            }
        }
    }

    private fun switchToCpf() {
        with(view?.findViewById<EditText>(ViewIds.edit_cpf)!!) {
            hint = getString(StringResources.cpfHint)
            removeTextChangedListener(docWatcher)
            addTextChangedListener(cpfWatcher)
            // Numeric input restricts the keyboard to digits for CPF entry.
            inputType = InputType.TYPE_CLASS_NUMBER

            setDefaultStyle()
            clearRightIcon()
        }
        view?.findViewById<TextView>(ViewIds.txt_document_title)!!.text = "CPF"
        view?.findViewById<TextView>(ViewIds.txt_cpf_message)!!.text = getString(StringResources.cpfLabelText)
        with(view?.findViewById<EditText>(ViewIds.edit_cpf)!!) {
            setText("")
            focusOutListener {
                view?.findViewById<EditText>(ViewIds.edit_cpf)!!
                    .cpfValidationFieldFocus(view?.findViewById(ViewIds.txt_cpf_message))
                viewModel.validateForm()
            }
        }
    }

    /**
     * Values emitted to this observer must be Boolean or null; onChanged casts them, and any other
     * type throws ClassCastException.
     */
    class ContinueObserver(private val viewModel: RentViewModelV3) : Observer<Any> {
        /**
         * Proceeds if the parameter value is true.
         *
         * @param _value The value to check
         */
        fun proceedIfTrue(_value: Boolean?) {
            if (_value != null) {
                if (_value) {
                    viewModel.onConfirm()
                }
            }
        }

        /**
         * This method is called when the observed value changes.
         *
         * @param _value The new value
         */
        override fun onChanged(_value: Any?) {
            proceedIfTrue(_value as Boolean?)
        }

    }

    override fun onFinishViewLoad(_view: View?, _savedInstanceState: Bundle?) {
        // Both lookups use safe calls, so a missing view skips the listener instead of crashing.
        view?.findViewById<TextView>(ViewIds.txt_login)?.setSafeOnClickListener {
            /**** Login ****/
            callLogin()
        }
        // (buttons) onContinue
        view?.findViewById<ButtonOrange>(ViewIds.btn_continue)?.setSafeOnClickListener {
            // The analytics event is sent before onConfirm, so it is recorded even if confirming
            // moves away from this screen.
            sendEvent("funil_dadoscondutor_click_rac")
            viewModel.onConfirm()
        }
    }
}
