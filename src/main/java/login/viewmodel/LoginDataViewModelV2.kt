/*
 * Loads, edits and saves the signed-in user's profile and address. Screens write the public form
 * LiveData fields. editUserData and editAddress copy those fields into the inherited user, send it
 * through repository.updateUserData, and on success register it in the session and set successData
 * to true. getUserData fills userData after a session check, and getPostCode publishes a looked-up
 * address to addressData. Every call runs inside coroutineScopeLaunchLoading.
 */
package login.viewmodel

import androidx.lifecycle.MutableLiveData
import app.login.LoginViewModel
import app.model.Address
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.coreUi.repository.registerSession
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.toolbox.extentions.vars.unmask

open class LoginDataViewModelV2 : LoginViewModel() {

    private val userData: MutableLiveData<Usuario?> = MutableLiveData()
    private val successData: MutableLiveData<Boolean> = MutableLiveData()
    private var addressData = MutableLiveData<Address?>()

    // Form values written by the profile data and address screens
    val birthDate = MutableLiveData<String?>()
    val isMale = MutableLiveData<Boolean>()
    val cellphone = MutableLiveData<String?>()
    val postCode = MutableLiveData<String?>()
    val address = MutableLiveData<String?>()
    val addressNumber = MutableLiveData<String?>()
    val complement = MutableLiveData<String?>()
    val neighborhood = MutableLiveData<String?>()
    val city = MutableLiveData<String?>()
    val ibgeCity = MutableLiveData<String?>()

    /**
     * Starts observers from a known state: no user loaded and no save succeeded yet.
     */
    init {
        userData.value = null
        successData.value = false
    }

    fun getUserData() {
        coroutineScopeLaunchLoading {
            if (verifySession()) {
                refreshUser()
                // Runs after refreshUser, so userData gets whatever user holds once that call
                // returns.
                userData.value = user.value
            } else {
                "Erro ao verificar os dados do usuário".alertError()
            }
        }
    }

    fun editUserData() {
        coroutineScopeLaunchLoading {
            // With no user loaded, nothing is sent and successData stays unchanged.
            user.value?.let { u ->
                u.dataNascimento = birthDate.value
                // The same unmasked cellphone value fills both celular and telefone.
                u.celular = cellphone.value.unmask()
                u.telefone = cellphone.value.unmask()
                // Sex is overwritten only when the toggle has a value: true gives "m" and false
                // gives "f".
                isMale.value?.let { u.sexo = if (it) "m" else "f" }
                // The result's first is the success flag, and second is a message shown as a toast
                // only on failure.
                repository.updateUserData(u).apply {
                    if (first) {
                        appContext.registerSession(u)
                        successData.value = true
                    } else second?.let { it.showToast() }
                }
            }
        }
    }

    fun editAddress() {
        coroutineScopeLaunchLoading {
            user.value?.let { u ->
                u.cidade = city.value
                u.estado = state.value
                // A null number leaves numero null.
                u.numero = addressNumber.value?.toIntOrNull()
                u.enderecoBairro = neighborhood.value
                u.cep = postCode.value
                u.endereco = address.value
                u.complemento = complement.value
                repository.updateUserData(u).apply {
                    if (first) {
                        appContext.registerSession(u)
                        successData.value = true
                    } else second?.let { it.showToast() }
                }
            }
        }
    }

    fun getPostCode(postcode: String) {
        coroutineScopeLaunchLoading {
            // A null lookup result leaves addressData at its previous value.
            repository.getAddressData(postcode)?.let {
                addressData.value = it
            }
        }
    }

    /**
     * Hands out the mutable LiveData itself, so callers can also write to it.
     */
    fun getSuccessData(): MutableLiveData<Boolean> {
        return successData
    }

    fun getUserLiveData(): MutableLiveData<Usuario?> {
        return userData
    }

    fun getAddressData(): MutableLiveData<Address?> {
        return addressData
    }
}
