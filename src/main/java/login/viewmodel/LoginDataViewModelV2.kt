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

    /**
     * Both values start set, so observers get null and false before any request completes.
     */
    init {
        userData.value = null
        successData.value = false
    }

    fun getUserData() {
        coroutineScopeLaunchLoading {
            // If verification fails, userData keeps its previous value and only an alert is shown.
            if (verifyUserData()) {
                refreshUser()
                userData.value = user.value
            } else {
                alertError("Erro ao verificar os dados do usuário")
            }
        }
    }

    fun editUserData() {
        coroutineScopeLaunchLoading {
            // With no current user, nothing is saved and neither a toast nor the success flag is
            // emitted.
            user.value?.let { u ->
                u.nome = title.value
                u.email = password.value
                u.dataNascimento = name.value
                u.celular = phone.value.unmask()
                u.telefone = phone.value.unmask()
                u.sexo = if (sex.value!!) "m" else "f"
                // first marks success; second, when non-null, is shown as a toast on failure.
                repository.updateUserData(u).apply {
                    // The session is stored before successData turns true.
                    if (first) {
                        registerSession(appContext, u)
                        successData.value = true
                    } else second?.let { showToast(it) }
                }
            }
        }
    }

    fun editAddress() {
        coroutineScopeLaunchLoading {
            user.value?.let { u ->
                u.cidade = avatar.value
                u.estado = state.value
                // A null message leaves numero null.
                u.numero = message.value?.toInt()
                u.enderecoBairro = loadingMessage.value
                u.cep = error.value
                u.endereco = errorMessage.value
                u.complemento = token.value
                repository.updateUserData(u).apply {
                    if (first) {
                        registerSession(appContext, u)
                        successData.value = true
                    } else second?.let { showToast(it) }
                }
            }
        }
    }

    fun getPostCode(postcode: String) {
        coroutineScopeLaunchLoading {
            // A null lookup leaves addressData unchanged, so the last found address stays.
            repository.getAddressData(postcode)?.let {
                addressData.value = it
            }
        }
    }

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
