/*
 * Extends the login view model to check the session and derive profile flags from the current
 * user: whether a CNH token is present, whether cartao is set and whether both hold.
 */
package profile.viewmodel

import app.login.LoginViewModel
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData

class ProfileViewModel : LoginViewModel() {
    val cnhStatus = BooleanLiveData()
    val creditCardStatus = BooleanLiveData()

    val allDocsValid = BooleanLiveData()

    val verified = BooleanLiveData()

    /**
     * Does nothing when user is null. For example, cnhToken "abc" with cartao "0" gives cnhStatus
     * true, creditCardStatus false and allDocsValid false.
     */
    private fun updateStatuses() {
        val data = user.value
        data?.let {
            cnhStatus.value = !(it.cnhToken == "" || it.cnhToken == null)
            creditCardStatus.value = it.cartao != "0"
            allDocsValid.value = cnhStatus.value!! && creditCardStatus.value!!
        }
    }

    fun verifyUserData() {
        coroutineScopeLaunchLoading {
            refreshUser()
            // When the check fails, verified is left unchanged. When it passes, the user is
            // refreshed again before updateStatuses reads user.value.
            if (verifySession()) {
                verified.value = true
                refreshUser()
                updateStatuses()
                updateUserImage()
            } else
                "Erro ao verificar os dados do usuário".alertError()
        }
    }
}
