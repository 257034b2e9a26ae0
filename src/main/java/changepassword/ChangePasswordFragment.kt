/*
 * Binds the change-password screen to its view model. The three text inputs push their text into
 * the view model's LiveData fields. Observers push loading, submit-enabled and password-changed
 * state back into the views. All of this wiring happens in onFinishLoadViewModel, which looks
 * views up through requireView(), so the layout from setBaseContentView must already be inflated.
 */
package changepassword

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import app.profile2.showPasswordChanged
import app.resources.primary.LayoutRes2
import app.resources.primary.PrimaryResourceIds
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.textWatcher

class ChangePasswordFragment : BaseFragmentViewModel<ChangePasswordViewModel>() {

    override fun setBaseContentView() = LayoutRes2.changePassword

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {}

    override fun onFinishLoadViewModel(viewModel: ChangePasswordViewModel) {
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                showProgress()
            } else {
                hideProgress()
            }
        }

        // Each watcher stores the text first and only then calls onInputChanged, because
        // validation reads the stored values. Swapping the two calls would validate the previous
        // text instead of what was just typed.
        requireView().findViewById<EditText>(PrimaryResourceIds.currentPasswordInput).textWatcher {
            viewModel.getCurrentPassword().setValue(it)
            viewModel.onInputChanged()
        }

        requireView().findViewById<EditText>(PrimaryResourceIds.newPasswordInput).textWatcher {
            viewModel.getNewPassword().setValue(it)
            viewModel.onInputChanged()
        }

        requireView().findViewById<EditText>(PrimaryResourceIds.repeatPasswordInput).textWatcher {
            viewModel.getRepeatPassword().setValue(it)
            viewModel.onInputChanged()
        }

        // The view model starts this value at false, so the first emission on observe does
        // nothing. Only a successful save brings up the confirmation.
        viewModel.passwordChanged.observe(this) {
            onPasswordChanged(it)
        }

        viewModel.submitEnabled.observe(this) {
            applySubmitState(it)
        }

        requireView().findViewById<View>(PrimaryResourceIds.btnUpdatePassword).setSafeOnClickListener {
            viewModel.saveNewPassword()
        }
    }

    private fun onPasswordChanged(passwordChanged: Boolean) {
        if (passwordChanged) {
            showPasswordChanged()
        }
    }

    /**
     * The orange button, image button and image view are enabled or disabled together, so the
     * submit control changes state as one unit. Each view is looked up by id on every call.
     */
    private fun applySubmitState(enabled: Boolean) {
        requireView().findViewById<ButtonOrange>(
            PrimaryResourceIds.btnUpdatePassword
        ).isEnabled = enabled
        requireView().findViewById<ImageButton>(
            PrimaryResourceIds.updatePasswordImageButton
        ).isEnabled = enabled
        requireView().findViewById<ImageView>(
            PrimaryResourceIds.updatePasswordImageView
        ).isEnabled = enabled
    }

    override fun trackApp(): TrackEvent {
        return TrackEvent()
    }
}
