/*
 * Holds the login form as LiveData, validates it, and authenticates through the repository.
 * login() normalizes the login text and calls repository.auth. A returned user goes to
 * onUserAuthenticated, which registers the session, pulses loginSuccess and then uploads the
 * Firebase token. A null user or a failed registration logs out and posts a throwable.
 * resendCodeEmail requests an email recovery code. One-shot events are set and then immediately
 * reset.
 */
package app.login2

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.base.BaseLoginViewModel
import velralin.com.baseproject.coreUi.repository.logout
import velralin.com.baseproject.coreUi.repository.registerSession
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunch
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.toolbox.extentions.validateCpf
import velralin.com.baseproject.toolbox.extentions.validateMinCaracters
import velralin.com.baseproject.toolbox.extentions.validatePassword
import velralin.com.baseproject.toolbox.extentions.vars.unmask
import velralin.com.baseproject.toolbox.libs.firebase.getFirebaseAppToken
import velralin.com.baseproject.toolbox.libs.firebase.sendException

open class LoginViewModelV2 : BaseLoginViewModel() {

    //!! Form validation !!\\
    //Login vars
    val password: MutableLiveData<String> = MutableLiveData()
    val login = MutableLiveData<String>()
    /**
     * Starts false so the !! reads in isLoginValid and login only fail if something sets it to
     * null.
     */
    val isCpf = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Changes only when updateFormValid is called; edits to password or login do not update it on
     * their own.
     */
    val formValid = MutableLiveData<Boolean>().apply { value = false }
    val loginSuccess = MutableLiveData<Boolean>().apply { value = false }

    //Email Message
    val emailMessage = MutableLiveData<String>()

    /**
     * Call when login fails
     */
    private fun logoutOnError() {
        appContext.logout()
        throwable.value = Throwable("Error")
    }

    /**
     * save on WS for notification
     */
    private fun saveTokenNotificationInWS(id: String) {
        coroutineScopeLaunch {
            try {
                // With no Firebase token the coroutine returns quietly and nothing is sent.
                val token = appContext.getFirebaseAppToken() ?: return@coroutineScopeLaunch
                when (val fb = repository.sendFireBaseTokenForUser(id, token)) {
                    true -> {
                        Log.d("Firebase token", "token attached on user")
                    }
                    else -> {
                        Log.d("Firebase token", "token enviado: $token")
                    }
                }
            } catch (e: Exception) {
                // Failures are only reported, so a token upload error does not undo the completed
                // login.
                e.sendException()
            }
        }
    }

    /**
     * Call when login success
     */
    private fun notifyLoginSuccess() {
        // setValue delivers true to active observers at once, then false; anyone observing later
        // sees only false, so the success is not replayed.
        loginSuccess.value = true
        loginSuccess.value = false
        hideLoading()
    }

    /**
     * @return If login is valid
     */
    fun isLoginValid(): Boolean {
        // When isCpf is true only validateMinCaracters applies; otherwise validateCpf must pass,
        // and a null login gives false.
        return if (isCpf.value!!) {
            login.value?.validateMinCaracters() == true
        } else {
            login.value?.validateCpf() ?: false
        }
    }

    /**
     * User login
     */
    fun login() {
        coroutineScopeLaunchLoading {
            // Same branch as isLoginValid: trimmed text when isCpf is true, unmasked text
            // otherwise.
            val loginText = if (isCpf.value!!) {
                login.value!!.trim()
            } else {
                login.value.unmask()
            }
            val data = repository.auth(loginText, password.value!!)
            when (data.status) {
                Status.SUCCESS -> {
                    onUserAuthenticated(data.data)
                }
                Status.ERROR -> {
                    // Keeps the text before the first "(", e.g. "Invalid password (401)" shows
                    // "Invalid password"; a null message shows nothing.
                    data.message?.split("(")?.get(0)?.trim()?.let {
                        it.alertError()
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Function to get new Email code
     */
    fun resendCodeEmail(cpf: String) {
        coroutineScopeLaunch {
            showLoading()
            repository.getRecoverCode(cpf, "email").apply {
                if (this.first) {
                    // Pulsed like loginSuccess, so the message reaches current observers once and
                    // is then cleared.
                    emailMessage.value = this.second
                    emailMessage.value = null
                } else {
                    this.second?.let {
                        it.alertError()
                    }
                }
            }
            hideLoading()
        }
    }

    /**
     * Function to use for User authenticated
     */
    protected fun onUserAuthenticated(m: Usuario?) {
        when (m) {
            null -> {
                logoutOnError()
            }
            else -> {
                appContext.registerSession(m) {
                    when (it) {
                        true -> {
                            notifyLoginSuccess()
                            // The token upload starts only after the session is registered.
                            saveTokenNotificationInWS(m.id!!)
                        }
                        false -> {
                            logoutOnError()
                        }
                    }
                }
            }
        }
    }

    /**
     * Update form validity
     */
    fun updateFormValid() {
        // Both the password rule and isLoginValid must hold; a null password makes the form
        // invalid.
        formValid.value = (password.value?.validatePassword() == true && isLoginValid())
    }

}
