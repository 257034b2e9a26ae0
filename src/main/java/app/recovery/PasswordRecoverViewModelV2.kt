/*
 * Drives a staged password recovery, with the stage published in `step`. `resendCode` asks the
 * repository for a code by SMS or email and moves to step 1. `validationCode` checks the typed
 * code against the CPF, keeps the returned token and loads the user through `getUserData`,
 * reaching step 2. `onPasswordFieldsChanged` keeps `submitEnabled` in sync with the two password
 * fields. `requestPasswordUpdate` then sends the new password with the stored token, logs the user
 * in and resets to step 0, so it depends on `validationCode` having filled `user2` and `token2`
 * first.
 */
package app.recovery

import androidx.lifecycle.MutableLiveData
import app.login2.LoginViewModel
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunch
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario

class PasswordRecoverViewModelV2 : LoginViewModel() {

    /**
     * Stage values: 0 is set in init and after a successful update, 1 after a code is sent, and 2
     * after the user data is loaded.
     */
    val step = MutableLiveData<Int>()

    val codeForNewPassword = MutableLiveData<String>()

    val smsSent = MutableLiveData<Boolean>()
    val emailSent = MutableLiveData<Boolean>()
    val message2 = MutableLiveData<String?>()
    val codeValid = MutableLiveData<Boolean>()
    private val user2 = MutableLiveData<Usuario>()
    /**
     * Set by `validationCode` and reused by `requestPasswordUpdate`, both for the update call and
     * as the token placed on the authenticated user.
     */
    private var token2: String? = null

    val newPassword = MutableLiveData<String>()
    val confirmPassword = MutableLiveData<String>()
    private var newPasswordValid = false
    private var confirmPasswordValid = false
    private var passwordsMatch = false
    val submitEnabled = MutableLiveData<Boolean>()

    /**
     * Metodo que recupera os dados do usuário para essa alteração
     */
    private suspend fun getUserData(
        token: String,
        cpf: String
    ) {
        // On success the user is stored and the flow moves to step 2; on error only a toast is
        // shown and the step stays where it was.
        val ret = repository.authWithToken(token, cpf)
        when (ret.status) {
            Status.SUCCESS -> {
                user2.value = ret.data
                step.value = 2
            }
            Status.ERROR -> ret.message?.let { it.showToast() }
            else -> {}
        }
    }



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
    private fun isSixDigitCode(s: String?): Boolean {
        // Requires exactly six characters, so "12345" and "1234567" both fail, and null fails
        // because `null == 6` is false.
        return s?.length == 6
    }

    /**
     * função para validar se um campo [newPassword] e [confirmPassword] batem
     */
    private fun updatePasswordsMatch() {
        passwordsMatch = newPassword.value == confirmPassword.value
    }

    init {
        step.value = 0
        codeForNewPassword.value = ""
        smsSent.value = false
        emailSent.value = false
        message2.value = ""
        codeValid.value = false
        submitEnabled.value = false
    }

    /**
     * função para solicitar a atualização da senha
     */
    fun requestPasswordUpdate() {
        coroutineScopeLaunchLoading {
            val user = user2.value
            // The new password is written into the user object loaded by `getUserData`, so this
            // call relies on a prior successful `validationCode`.
            user?.senha = newPassword.value
            val ret = repository.updatePasswordUser(
                token2,
                user!!
            )
            if (ret.first) {
                step.value = 0
                user.token = token2
                onUserAuthenticated(user)
            } else {
                ret.second?.let { it.alertError() }
            }
        }
    }

    fun resendCode(cpf: String, type: String) {
        showLoading()
        coroutineScopeLaunch {
            val ret = repository.getRecoverCode(cpf, type)
            if (ret.first) {
                when (type) {
                    "sms" -> smsSent.value = true
                    "email" -> emailSent.value = true
                }
                // The step advances only when the request succeeds; `message2` receives the server
                // text that came with the sent code.
                step.value = 1
                message2.value = ret.second
            } else {
                ret.second?.let { it.alertError() }
            }
        }
        hideLoading()
    }

    fun validationCode(cpf: String) {
        coroutineScopeLaunchLoading {
            val ret = repository.getCodeValidation(
                codeForNewPassword.value!!,
                cpf
            )
            when (ret.first) {
                true -> {
                    ret.third.also {
                        // A success response that carries no token is handled like a failure: its
                        // message is toasted and no user is loaded.
                        if (it == null) {
                            ret.second?.let { it1 -> it1.showToast() }
                        } else {
                            token2 = it
                            getUserData(it, cpf)
                        }
                    }
                }
                false -> {
                    ret.second?.let { it.showToast() }
                    return@coroutineScopeLaunchLoading
                }
            }
        }
    }

    fun updateCodeValid() {
        // The length is an `Int?`, hence the null check; a code of six or more characters counts
        // as valid, unlike the exact-six rule for passwords, so "12345" gives false and "1234567"
        // gives true.
        codeValid.value = codeForNewPassword.value?.length.let {
            it != null && it >= 6
        }
    }

    fun onPasswordFieldsChanged() {
        newPasswordValid = isSixDigitCode(newPassword.value)
        confirmPasswordValid = isSixDigitCode(confirmPassword.value)
        // The flags must be recomputed before `updateSubmitEnabled` reads them; for example
        // "123456"/"123456" enables submit, while "123456"/"654321" keeps it disabled.
        updatePasswordsMatch()
        updateSubmitEnabled()
    }
}
