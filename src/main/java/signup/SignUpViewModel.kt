/*
 * Runs the sign-up flow: it looks up an address from a postal code, builds and submits a user
 * profile, resends and checks an activation code, and tests whether a CPF is already registered.
 * Form values come from accessors inherited from LoginViewModel, such as name(), cpf() and
 * nationality(). Each network call runs inside one of the imported coroutine launch helpers.
 * Results go out through LiveData fields or toasts.
 */
package signup

import androidx.lifecycle.MutableLiveData
import app.login2.LoginViewModel
import app.model.Address
import data.model.UserProfile
import fidelity.network.FidelityRepository
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunch
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.toolbox.extentions.vars.unmask
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean

class SignUpViewModel : LoginViewModel() {

    /**
     * The getter reads loading2 on each access, so declaring loading2 further down causes no
     * initialization-order problem. Callers get the same mutable instance.
     */
    val loading3: MutableLiveData<Boolean> get() = loading2

    /**
     * Set to true only after insertUser succeeds, and nothing in this class sets it back.
     */
    private val loading2 = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Receives the message string returned by a successful insertUser.
     */
    val userCode = MutableLiveData<String>().apply { value = "" }

    val postCodeResult = MutableLiveData<Address>()

    //signUp fidelity
    val signUpFidelity = MutableLiveData<Boolean>().apply { value = false }

    val termsChecked = MutableLiveData<Boolean>().apply { value = false }

    val confirmPassword = MutableLiveData<String>()

    /**
     * Set through setTrueClean only when verifyCpfInBase finds the CPF already registered;
     * otherwise it is left untouched.
     */
    val cpfVerified: BooleanLiveData = BooleanLiveData()

    val codeActivateUser = MutableLiveData<String>()

    private val resendEnabled = MutableLiveData<Boolean>().apply { value = true }

    fun getResendEnabled(): MutableLiveData<Boolean> = resendEnabled

    /**
     * Does nothing when s is null. It reads termsChecked.value with !!, which relies on that field
     * starting as false, and its two empty lambdas ignore the call's outcome.
     */
    private fun notifyUser(s: String?) {
        s?.let {
            FidelityRepository(appContext).signUpUser(it, termsChecked.value!!, {}, {})
        }
    }

    fun fetchPostCode() {
        // No request is made while zipCode() holds no value.
        zipCode().value?.let { cep ->
            coroutineScopeLaunch {
                repository.getAddressData(cep)?.let {
                    // emit the address once, then clear it so it is not delivered again
                    postCodeResult.value = it
                    postCodeResult.value = null
                }
            }
        }
    }

    /**
     * Cria Usuario
     */
    fun insertUser() {
        coroutineScopeLaunchLoading {
            val user = UserProfile()
            user.nationality = if (nationality().value!!) "Brasileiro" else "NotBrasileiro"
            user.name = name().value
            // When nationality() is true the CPF is unmasked; otherwise it is only trimmed.
            // resendCode and verifyCpfInBase use the same rule.
            user.cpf = (
                if (nationality().value!!)
                    cpf().value.unmask()
                else cpf().value!!.trim()
            )
            user.rg = ""
            user.birthDate = birthDate().value
            user.sex = if (sex().value!!) "m" else "f"
            user.email = email().value
            user.cellPhone = phone().value.unmask()
            user.phone = phone().value.unmask()
            user.zipCode = zipCode().value
            user.street = street().value
            user.addressComplement = addressComplement().value
            // A null field gives 0, but text that is not a number makes toInt throw
            // NumberFormatException.
            user.addressNumber = addressNumber().value?.toInt() ?: 0
            user.neighborhood = neighborhood().value
            user.cityIbge = cityIbge().value
            user.state = state.value
            user.password = password().value
            (socialUser().value)?.let {
                user.socialId = it.id
                user.socialOrigin = it.type
            }
            val (succeed, message, processId) =
                repository.insertUserData(user)
            // On success, message is stored as the user code; on failure, it is shown as a toast.
            if (succeed) {
                loading2.value = true
                userCode.value = message
                // If processId is null, notifyUser skips the fidelity sign-up.
                if (signUpFidelity.value!!) {
                    notifyUser(processId)
                }
            } else message?.let { it.showToast() }
        }
    }

    /**
     * Reenvia codigo
     */
    fun resendCode() {
        coroutineScopeLaunchLoading {
            val repository = this@SignUpViewModel.repository
            val (succeed, message) =
                repository.generateCodeForActivateUser(
                    if (nationality().value!!) {
                        cpf().value!!.unmask()
                    } else cpf().value!!.trim()
                )
            if (!succeed) {
                // toggle so observers are notified again
                resendEnabled.value = false
                resendEnabled.value = true
            }
            // The message is shown whether or not the request succeeded.
            message?.let { it.showToast() }
        }
    }

    /**
     * Verifica codigo para liberar usuario
     */
    fun verifyCode() {
        coroutineScopeLaunchLoading {
            val repository = this@SignUpViewModel.repository
            val (succeed, message, result) =
                repository.getCodeValidation(codeActivateUser.value!!, cpf().value!!)
            if (succeed) {
                // A successful call with a null result does not advance; it only shows the
                // message.
                if (result == null) {
                    message?.let { it.showToast() }
                } else {
                    // The CPF and password are copied into the saved fields before goToNextStep,
                    // so the next step can read them.
                    savedCpf().value = cpf().value
                    savedPassword().value = password().value
                    goToNextStep()
                }
            } else {
                message?.let { it.showToast() }
            }
        }
    }

    fun verifyCpfInBase() {
        coroutineScopeLaunch {
            val repository = this@SignUpViewModel.repository
            if (repository.userAlreadyExists(
                    if (nationality().value!!) {
                        cpf().value!!.unmask()
                    } else cpf().value!!.trim()
                )
            ) {
                cpfVerified.setTrueClean()
            }
        }
    }
}
