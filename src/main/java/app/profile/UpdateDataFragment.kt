/*
 * Profile screen that loads the user's data through LoginDataViewModelV2, fills the form and locks
 * every field except the cellphone. The update button validates the fields and asks the view model
 * to save them. onFinishLoadViewModel registers the success, loading, error and user-data
 * observers before calling getUserData. Each non-null user emission fills the fields, copies birth
 * date, sex and cellphone into view-model LiveData, then runs lockFields, which attaches the
 * cellphone watcher and the button listener. Success opens the data-updated screen, and an error
 * toasts its message and closes this screen.
 */
package app.profile

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import app.profile2.showDataUpdatedFromFragment

import app.resources.primary.R

import login.viewmodel.LoginDataViewModelV2

import java.util.Locale

import org.jetbrains.anko.toast

import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.disable
import velralin.com.baseproject.toolbox.extentions.view.birthValidationField
import velralin.com.baseproject.toolbox.extentions.view.cellphoneValidationField
import velralin.com.baseproject.toolbox.extentions.view.cellphoneValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.emailValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.fieldWithError
import velralin.com.baseproject.toolbox.extentions.view.focusOutListener
import velralin.com.baseproject.toolbox.extentions.view.nameValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.phoneTextWatcher
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.toCellphone
import velralin.com.baseproject.toolbox.extentions.view.toCpf

class UpdateDataFragment : BaseFragmentViewModel<LoginDataViewModelV2>(false) {

    /**
     * Reset to true at the start of every validateFields call; each failing check overwrites it
     * with whatever fieldWithError() returns.
     */
    private var formValid = true

    /**
     * Checks run in the order cellphone, email, birth date, name, and every failing field requests
     * focus, so the last failure wins. For example, if both cellphone and name fail, focus ends on
     * the name field.
     */
    private fun validateFields() {
        formValid = true
        // Cellphone
        if (!requireView().findViewById<EditText>(R.id.edit_cellphone)
                .cellphoneValidationFieldFocus(requireView().findViewById(R.id.label_u_celular))
        ) {
            requireView().findViewById<EditText>(R.id.edit_cellphone).requestFocus()
            formValid = fieldWithError()

        }
        // Email
        if (!requireView().findViewById<EditText>(R.id.edit_email)
                .emailValidationFieldFocus(requireView().findViewById(R.id.label_u_email))
        ) {
            requireView().findViewById<EditText>(R.id.edit_email).requestFocus()
            formValid = fieldWithError()
        }
        // Birth date
        if (!requireView().findViewById<TextView>(R.id.u_nascimento).birthValidationField()) {
            requireView().findViewById<TextView>(R.id.u_nascimento).requestFocus()
            formValid = fieldWithError()
        }
        // Name
        if (!requireView().findViewById<EditText>(R.id.edit_name)
                .nameValidationFieldFocus(requireView().findViewById(R.id.label_u_nome))
        ) {
            requireView().findViewById<EditText>(R.id.edit_name).requestFocus()
            formValid = fieldWithError()
        }
        // editUserData is reached only when no failing check changed formValid away from true.
        if (formValid)
            viewModel.editUserData()
    }

    /**
     * Runs after the fields are filled on every non-null user-data emission. Name, CPF, birth
     * date, sex and email are disabled and greyed, and only the cellphone field stays editable.
     */
    private fun lockFields() {
        //Nome
        requireView().findViewById<EditText>(R.id.edit_name).apply {
            isEnabled = false
            setTextColor(resources.getColor(R.color.disabledColor))
        }
        //Cpf
        requireView().findViewById<EditText>(R.id.u_cpf).apply {
            isEnabled = false
            setTextColor(resources.getColor(R.color.disabledColor))
        }
        //Nascimento
        requireView().findViewById<TextView>(R.id.u_nascimento)?.apply {
            isEnabled = false
            setTextColor(resources.getColor(R.color.disabledColor))
        }
        //RadioGroup
        disable(requireView().findViewById<RadioGroup>(R.id.u_sexo))
        //Email
        requireView().findViewById<EditText>(R.id.edit_email).apply {
            isEnabled = false
            setTextColor(resources.getColor(R.color.disabledColor))
        }
        requireView().findViewById<EditText>(R.id.edit_cellphone).apply {
            // Every text change stores the new value in viewModel.cellphone and re-runs the
            // non-focus validation against the cellphone label.
            phoneTextWatcher {
                viewModel.cellphone.value = it
                requireView().findViewById<EditText>(R.id.edit_cellphone)
                    .cellphoneValidationField(requireView().findViewById(R.id.label_u_celular))
            }
            //On Out Focus Execute
            focusOutListener {
                requireView().findViewById<EditText>(R.id.edit_cellphone)
                    .cellphoneValidationFieldFocus(requireView().findViewById(R.id.label_u_celular))
            }
        }
        // Update data
        requireView().findViewById<View>(R.id.btn_update_data).setSafeOnClickListener {
            validateFields()
        }
    }

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
    }

    /**
     * All observers use this fragment as lifecycle owner and are registered before getUserData so
     * its result reaches the user-data observer.
     */
    override fun onFinishLoadViewModel(model: LoginDataViewModelV2) {
        model.getSuccessData().observe(this) { onNavigate(it) }
        model.loading.observe(this) { onLoading(it) }
        model.throwable.observe(this) { onError(it) }

        model.getUserLiveData().observe(this) { userData ->
            userData?.let {
                // The emitted value is cast to Usuario; any other type would throw
                // ClassCastException here.
                val data = it as Usuario

                requireView().findViewById<EditText>(R.id.edit_name).setText(data.nome)
                // CPF
                requireView().findViewById<EditText>(R.id.u_cpf).setText(data.cpf.toCpf())
                // Email
                requireView().findViewById<EditText>(R.id.edit_email).setText(data.email)
                // BirthDate
                requireView().findViewById<TextView>(R.id.u_nascimento)
                    .apply {
                        text = data.dataNascimento
                    }
                model.birthDate.value = data.dataNascimento
                // Sex
                when (data.sexo?.lowercase(Locale.ROOT)) {
                    "m" -> {
                        requireView().findViewById<RadioButton>(R.id.u_masculino)
                            .isChecked = true
                        model.isMale.value = true
                    }
                    else -> {
                        requireView().findViewById<RadioButton>(R.id.u_feminino)
                            .isChecked = true
                        model.isMale.value = false
                    }
                }
                // Cellphone
                data.celular?.let { cellphone ->
                    requireView().findViewById<EditText>(R.id.edit_cellphone).setText(cellphone.toCellphone())
                    model.cellphone.value = cellphone
                }
                // Lock Fields
                lockFields()
            }
        }
        model.getUserData()
    }

    override fun setBaseContentView(): Int = R.layout.layout_update_data
    override fun trackApp(): TrackEvent = TrackEvent()

    private fun onNavigate(status: Boolean?) {
        // Only an explicit true navigates; false or null is ignored.
        if (status == true) {
            showDataUpdatedFromFragment()
        }
    }

    private fun onLoading(status: Boolean?) {
        // A null status is treated like false and hides the progress.
        if (status == true) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    private fun onError(error: Throwable?) {
        // A null throwable is ignored; a throwable without a message shows an empty toast and
        // still closes the screen.
        if (error != null) {
            requireActivity().toast(error.message ?: "")
            finish()
        }
    }
}
