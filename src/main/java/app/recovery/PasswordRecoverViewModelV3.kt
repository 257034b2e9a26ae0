/*
 * Confirms a recovery option and CNPJ through `getCodeValidationV2`, keeping the returned user and
 * token in private fields. It enables submit only when both password fields are six characters
 * long and equal. Then `requestPasswordUpdate` sends the new password with that token and
 * authenticates the user, so `validationCode` has to succeed before submitting.
 */
package app.recovery

import androidx.lifecycle.MutableLiveData
import app.login2.LoginViewModel
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunch
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.toolbox.extentions.vars.toThrowable

class PasswordRecoverViewModelV3 : LoginViewModel() {

    /**
     * Carries a one-shot error: it is set and then immediately cleared to null, so observers see
     * the throwable followed by null, and a view that re-observes later gets nothing stale.
     */
    val error2 = MutableLiveData<Throwable?>()

    /**
     * Both stay null until a successful validation fills them.
     */
    private var validatedUser: Usuario? = null
    private var validatedToken: String? = null

    val newPassword = MutableLiveData<String>()
    val confirmPassword = MutableLiveData<String>()
    private var newPasswordValid = false
    private var confirmPasswordValid = false
    private var passwordsMatch = false
    val submitEnabled = MutableLiveData<Boolean>()

    /**
     * função para retornar caso os dois campos existam e estejam válidos
     * para habilitar o botão [submitEnabled]
     */
    private fun updateSubmitEnabled() {
        submitEnabled.value = passwordsMatch && newPasswordValid && confirmPasswordValid
    }

    /**
     * função para validar a senha ou confirmação
     */
    private fun isPasswordLengthValid(s: String?): Boolean {
        // The same exact-six-character rule is applied to the password and to its confirmation; a
        // null value fails.
        return s?.length == 6
    }

    /**
     * função para validar se um campo [newPassword] e [confirmPassword] batem
     */
    private fun updatePasswordsMatch() {
        passwordsMatch = newPassword.value == confirmPassword.value
    }

    init {
        submitEnabled.value = false
    }

    /**
     * função para solicitar a atualização da senha
     */
    fun requestPasswordUpdate() {
        coroutineScopeLaunchLoading {
            val user = validatedUser
            user?.senha = newPassword.value
            val ret = repository.updatePasswordUser(
                validatedToken,
                user!!
            )
            if (ret.first) {
                // The token from validation is attached to the user before it is handed to
                // `onUserAuthenticated`.
                user.token = validatedToken
                onUserAuthenticated(user)
            } else {
                ret.second?.let { it.alertError() }
            }
        }
    }

    /**
     * Metodo que recupera os dados do usuário para essa alteração
     */
    fun validationCode(option: Int, cnpj: String) {
        coroutineScopeLaunch {
            showLoading()
            repository.getCodeValidationV2(option, cnpj).apply {
                // Loading is hidden in both branches; a failure with code 1 goes to the `error2`
                // stream, and any other code goes to `alertError`.
                when (status) {
                    true -> {
                        validatedUser = user
                        validatedToken = token
                        hideLoading()
                    }
                    false -> {
                        hideLoading()
                        when (code) {
                            // emite o erro uma vez e limpa o valor
                            1 -> {
                                error2.value = message.toThrowable()
                                error2.value = null
                            }

                            else -> {
                                message.alertError()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The order matters, because both length flags and the match flag must be current before
     * `submitEnabled` is derived from them.
     */
    fun onPasswordFieldsChanged() {
        newPasswordValid = isPasswordLengthValid(newPassword.value)
        confirmPasswordValid = isPasswordLengthValid(confirmPassword.value)
        updatePasswordsMatch()
        updateSubmitEnabled()
    }
}
