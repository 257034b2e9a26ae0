/*
 * Validates a change-password form and submits it. The fragment writes each field into a LiveData
 * and calls onInputChanged, which recomputes each field's validity, the match flag and then
 * submitEnabled. saveNewPassword runs the repository call inside coroutineScopeLaunchLoading. It
 * reports success through passwordChanged, or failure as a toast.
 */
package changepassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.login.LoginViewModel
import app.resources.primary.StringRes2
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading

class ChangePasswordViewModel(
) : LoginViewModel() {

    private var _passwordsMatch = false
    private var _currentPasswordValid = false
    private var _newPasswordValid = false
    private var _repeatPasswordValid = false

    private val newPassword = MutableLiveData<String>()
    private val repeatPassword = MutableLiveData<String>()
    private val currentPassword = MutableLiveData<String>()

    private val _submitEnabled = MutableLiveData(false)
    val submitEnabled: LiveData<Boolean> = _submitEnabled

    private val _passwordChanged = MutableLiveData(false)
    val passwordChanged: MutableLiveData<Boolean> = _passwordChanged

    /**
     * True only when all three fields are valid, new equals repeat, and new differs from current.
     * For example, current 123456 with new and repeat 654321 enables submit, while new 123456 does
     * not.
     */
    private fun updateSubmitEnabled() {
        _submitEnabled.value =
            _passwordsMatch &&
                    _currentPasswordValid &&
                    _newPasswordValid &&
                    _repeatPasswordValid &&
                    newPassword.value != currentPassword.value
    }

    /**
     * Requires exactly six characters; a null value yields false because null?.length is not equal
     * to 6.
     */
    private fun isValidPassword(value: String?): Boolean = value?.length == 6

    private fun updatePasswordsMatch() {
        _passwordsMatch = newPassword.value == repeatPassword.value
    }

    fun getCurrentPassword() = currentPassword
    fun getNewPassword() = newPassword
    fun getRepeatPassword() = repeatPassword

    fun onInputChanged() {
        _currentPasswordValid = isValidPassword(currentPassword.value)
        _newPasswordValid = isValidPassword(newPassword.value)
        _repeatPasswordValid = isValidPassword(repeatPassword.value)

        updatePasswordsMatch()
        updateSubmitEnabled()
    }

    fun saveNewPassword() {
        coroutineScopeLaunchLoading {
            // Returns without any toast when no user is loaded.
            val userInfo = user.value ?: return@coroutineScopeLaunchLoading
            val pass1 = newPassword.value
            if (pass1 == null) {
                appContext.getString(StringRes2.error_update_password).showToast()
                return@coroutineScopeLaunchLoading
            }

            val result = repository.changeUserPassword(
                userInfo.cpf,
                pass1,
                currentPassword.value
            )

            // first flags success; otherwise second is shown as the toast message.
            if (result.first) {
                _passwordChanged.value = true
            } else {
                result.second.showToast()
            }
        }
    }
}
