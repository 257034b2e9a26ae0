/*
 * Turns a Facebook or Gmail sign-in result into a server login. Both public entry points set the
 * provider label on the given UserSocialData and pass it to verifyLogin, which shows loading,
 * calls the repository in a coroutine, and then either hands the response data to
 * onUserAuthenticated or, on error, sends the social data through loginLiveData.
 */
package app.login3

import androidx.lifecycle.MutableLiveData
import app.login2.LoginViewModel
import app.user.UserSocialData
import app.user.connect.UserRepository
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunch

class LoginSocialViewModelV2 : LoginViewModel() {

    val loginLiveData = MutableLiveData<UserSocialData>()

    fun loginWithFacebook(data: UserSocialData) {
        // The label is written onto the caller's own object, so the caller sees the changed type
        // after this call.
        data.type = "Facebook"
        verifyLogin(data)
    }

    fun loginWithGmail(data: UserSocialData) {
        data.type = "Gmail"
        verifyLogin(data)
    }

    /**
     * Autentica no servidor o login feito com FB/Google.
     * Em caso de erro, publica os dados em [loginLiveData] e limpa o valor em seguida.
     */
    private fun verifyLogin(
        it: UserSocialData
    ) = coroutineScopeLaunch {
        showLoading()
        run {
            val res = repository.authWebSocial(
                it.id,
                it.token,
                it.type
            )
            when (res.status) {
                Status.SUCCESS -> {
                    onUserAuthenticated(res.data)
                }
                Status.ERROR -> {
                    // setValue notifies active observers at once, so they get the data; resetting
                    // it to null right after keeps it from being replayed to later observers, so
                    // observers must ignore null.
                    loginLiveData.value = it
                    loginLiveData.value = null
                }
                else -> {
                }
            }
        }
        hideLoading()
    }

}
