/*
 * Edits the user's address in a form that is first filled from the view model's user data. Each
 * field copies its text into a matching view-model LiveData and is checked as the user types and
 * when focus leaves it. A post code change starts an address lookup, but only after the user's
 * data has been shown, and the lookup result fills the other fields. Tapping the button checks
 * every field and sends the edit only when all checks leave canSubmit true.
 */
package update.address

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.R
import app.profile2.showUserDataUpdated
import kotlinx.android.synthetic.main.fragment_update_address.*
import org.jetbrains.anko.toast
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.view.cepTextWatcher
import velralin.com.baseproject.toolbox.extentions.view.focusOutListener
import velralin.com.baseproject.toolbox.extentions.view.textWatcher
import velralin.com.baseproject.toolbox.extentions.view.toCep
import velralin.com.baseproject.toolbox.extentions.view.addressNumberValidationField
import velralin.com.baseproject.toolbox.extentions.view.addressNumberValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.addressValidationField
import velralin.com.baseproject.toolbox.extentions.view.addressValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.cityValidationField
import velralin.com.baseproject.toolbox.extentions.view.cityValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.fieldWithError
import velralin.com.baseproject.toolbox.extentions.view.neighborhoodValidationField
import velralin.com.baseproject.toolbox.extentions.view.neighborhoodValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.postCodeValidationField
import velralin.com.baseproject.toolbox.extentions.view.postCodeValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.brazilianStates
import velralin.com.baseproject.toolbox.extentions.view.setPositionSpinnerbrazilianStates
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import login.viewmodel.LoginDataViewModelV2

class UpdateAddressFragment : BaseFragmentViewModel<LoginDataViewModelV2>(false) {
    /**
     * Reset to true at the start of every validateAndSubmit, and only changed there, so each tap
     * is judged by that tap's checks alone.
     */
    private var canSubmit: Boolean = true
    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
    }

    override fun setBaseContentView(): Int = R.layout.fragment_update_address

    override fun trackApp() = TrackEvent()

    /**
     * Observers are attached before getUserData is called at the end, so the user-data result
     * reaches an observer that is already listening.
     */
    override fun onFinishLoadViewModel(viewModel: LoginDataViewModelV2) {
        viewModel.getSuccessData().observe(this, Observer {
            if (it) {
                showUserDataUpdated()
            }
        })

        viewModel.loading.observe(this, Observer {
            if (it) showProgress() else hideProgress()
        })

        // A non-null error shows its message, or an empty toast when the message is null, and then
        // closes the screen.
        viewModel.throwable.observe(this, Observer {
            it?.let { error ->
                requireActivity().toast(error.message ?: "")
                finish()
            }
        })

        viewModel.getUserLiveData().observe(this, Observer { userData ->
            userData?.let { user ->
                val cepCode = user.cep
                update_address_post_code.setText(cepCode?.let { cepCode.toCep() })
                update_address.setText(user.endereco)
                update_address_number.setText(user.numero.toString())
                complementEdit.setText(user.complemento)
                update_address_neighborhood.setText(user.enderecoBairro)
                update_address_city.setText(user.cidade)
                update_address_state.setPositionSpinnerbrazilianStates(user.estado)
                // Set only after every field has been filled, including the post code. If the post
                // code watcher fires on that setText, it sees loaded still false and starts no
                // lookup, so the stored address is not replaced by lookup data.
                loaded = true
            }
        })

        // The chosen state is written to viewModel.state; setupFieldListeners registers the same
        // spinner callback again.
        update_address_state.brazilianStates {
            viewModel.state.value = it
        }

        btn_update_address.setSafeOnClickListener {
            validateAndSubmit()
        }

        setupFieldListeners()

        // Starts the load whose result the user-data observer above uses to fill the form.
        viewModel.getUserData()
    }

    // register listeners
    private fun setupFieldListeners() {
        // CEP TextView
        update_address_post_code.cepTextWatcher() { cepCode ->
            viewModel.postCode.value = cepCode
            // The lookup needs both a valid post code and loaded being true; the value is still
            // copied to viewModel.postCode in either case.
            if (update_address_post_code.postCodeValidationField(byeUserFilledAddressErrorText)
                && loaded
            ) {
                viewModel.getPostCode(cepCode)
            }
        }
        update_address_post_code.focusOutListener {
            update_address_post_code.postCodeValidationFieldFocus(byeUserFilledAddressErrorText)
        }
        // Lookup results fill the form's fields; a null result leaves the form unchanged.
        viewModel.getAddressData().observe(this, Observer { address ->
            address ?: return@Observer
            update_address.setText(address.street)
            // An empty lookup complement is shown as the no_complement text rather than left
            // blank, and the complement watcher copies that text into viewModel.complement.
            if (address.complement == "") {
                complementEdit.setText(getString(R.string.no_complement))
            } else {
                complementEdit.setText(address.complement)
            }
            update_address_neighborhood.setText(address.neighborhood)
            update_address_city.setText(address.city)
            update_address_state.setPositionSpinnerbrazilianStates(address.state)
            // The IBGE city code has no field in the form, so it is stored only in the view model.
            viewModel.ibgeCity.value = address.ibgeCity
        })
        // End CEP TextView

        // Street TextView
        update_address.textWatcher() {
            // Every text change updates the view model before validation runs, so the stored value
            // follows the field even while it is invalid.
            viewModel.address.value = it
            update_address.addressValidationField(userFilledAddressErrorText)
        }
        update_address.focusOutListener {
            update_address.addressValidationFieldFocus(userFilledAddressErrorText)
        }

        // Number TextView
        update_address_number.textWatcher() {
            viewModel.addressNumber.value = it
            update_address_number.addressNumberValidationField(userFilledAddressNumberErrorText)
        }
        update_address_number.focusOutListener {
            update_address_number.addressNumberValidationFieldFocus(userFilledAddressNumberErrorText)
        }

        // Complement TextView
        complementEdit.textWatcher() {
            viewModel.complement.value = it
        }

        // Neighborhood TextView
        update_address_neighborhood.textWatcher() {
            viewModel.neighborhood.value = it
            update_address_neighborhood.neighborhoodValidationField(
                userFilledNeighborhoodErrorText
            )
        }
        update_address_neighborhood.focusOutListener {
            update_address_neighborhood.neighborhoodValidationFieldFocus(
                userFilledNeighborhoodErrorText
            )
        }

        // State Spinner
        update_address_state.brazilianStates {
            viewModel.state.value = it
        }

        // City TextView
        update_address_city.textWatcher() {
            viewModel.city.value = it
            update_address_city.cityValidationField(userFilledcityRegionErrorText)
        }

        update_address_city.focusOutListener {
            update_address_city.cityValidationFieldFocus(userFilledcityRegionErrorText)
        }
    }

    // set once the user's data is shown; enables the post code lookup
    private var loaded: Boolean = false

    // make request
    private fun validateAndSubmit() {
        // All five checks always run, so every invalid field gets its error text, not just the
        // first.
        canSubmit = true
        // cidade
        if (!update_address_city.cityValidationFieldFocus(userFilledcityRegionErrorText)) {
            // Each failing field takes focus in turn, so the last failure in this order keeps it.
            // For example, if city and post code both fail, focus ends on the post code.
            update_address_city.requestFocus()
            // canSubmit takes the result of fieldWithError for each failing field, and the last
            // failure decides it. If no check fails, it stays true.
            canSubmit = fieldWithError()
        }
        // bairro
        if (!update_address_neighborhood.neighborhoodValidationFieldFocus(
                userFilledNeighborhoodErrorText
            )
        ) {
            update_address_neighborhood.requestFocus()
            canSubmit = fieldWithError()
        }

        // número
        if (!update_address_number.addressNumberValidationFieldFocus(userFilledAddressNumberErrorText)) {
            update_address_number.requestFocus()
            canSubmit = fieldWithError()
        }
        // rua
        if (!update_address.addressValidationFieldFocus(userFilledAddressErrorText)) {
            update_address.requestFocus()
            canSubmit = fieldWithError()
        }

        // CEP
        if (!update_address_post_code.postCodeValidationFieldFocus(byeUserFilledAddressErrorText)) {
            update_address_post_code.requestFocus()
            canSubmit = fieldWithError()
        }

        if (canSubmit) {
            // editAddress is called only when canSubmit is true. Its outcome comes back through
            // the success, loading and error observers.
            viewModel.editAddress()
        }
    }
}
