/*
 * Tracks which of three social networks (Facebook, Gmail, Apple) are linked to the signed-in user,
 * and links or unlinks them through the repository. verifySocialLogins loads the current links
 * into socialData and derives the three Boolean flags from its ids. Connect and disconnect calls
 * then update both the matching flag and id only after the repository reports success, or show its
 * error otherwise. The disconnect calls read ids from socialData, so they expect
 * verifySocialLogins to have filled it first.
 */
package app.loginmethods

import androidx.lifecycle.MutableLiveData
import app.login.LoginViewModel
import app.model.SocialAccounts
import app.user.UserSocialData
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.toolbox.extentions.system.errorToast

class UserSocialDataViewModelV2 : LoginViewModel() {
    val socialData = MutableLiveData<SocialAccounts>()
    /**
     * Flags start false so observers see "not connected" until verifySocialLogins or a successful
     * connect changes them.
     */
    val facebookConnected = MutableLiveData<Boolean>().apply { value = false }
    val gmailConnected = MutableLiveData<Boolean>().apply { value = false }
    val appleConnected = MutableLiveData<Boolean>().apply { value = false }

    /**
     * The repository returns a pair: first is the success flag and second is the error shown as a
     * toast. The success callback runs only when first is true.
     */
    private fun connectSocial(
        userId: String,
        chainId: String,
        chainName: String,
        token: String,
        sucess: () -> Unit
    ) = coroutineScopeLaunchLoading {
        val result =
            repository.connectToSocialNetwork(
                userId,
                chainId,
                chainName,
                token
            )
        if (result.first) {
            sucess()
        } else {
            result.second.showToast()
        }
    }

    private fun disconnectSocial(
        userId: String,
        chainId: String,
        chainName: String,
        sucess: () -> Unit
    ) = coroutineScopeLaunchLoading {
        val result =
            repository.disconnectToSocialNetwork(
                userId,
                chainId,
                chainName
            )
        if (result.first) {
            sucess()
        } else {
            result.second.showToast()
        }
    }

    fun disconnectGmail() {
        user.value?.id?.let {
            // The !! requires socialData to be loaded with a non-null googleId, otherwise this
            // throws before any request is made.
            socialData.value?.googleId!!.let { controllerId ->
                disconnectSocial(
                    it,
                    controllerId,
                    "Gmail"
                ) {
                    gmailConnected.value = false
                    // The id is changed inside the existing socialData value rather than by
                    // assigning a new one, so socialData observers are not notified; only the flag
                    // emits.
                    socialData.value?.googleId = null
                }
            }
        }
    }

    fun disconnectApple() {
        user.value?.id?.let {
            socialData.value?.appleId!!.let { controllerId ->
                disconnectSocial(
                    it,
                    controllerId,
                    "Apple"
                ) {
                    appleConnected.value = false
                    socialData.value?.appleId = null
                }
            }
        }
    }

    fun disconnectFacebook() {
        user.value?.id?.let {
            socialData.value?.facebookId!!.let { controllerId ->
                disconnectSocial(
                    it,
                    controllerId,
                    "Facebook"
                ) {
                    facebookConnected.value = false
                    socialData.value?.facebookId = null
                }
            }
        }
    }

    fun loginWithFacebook(userSocialData: UserSocialData) {
        val userId = user.value?.id
        val chainToken = userSocialData.token
        val chainId = userSocialData.id
        // The request is sent only when user id, token and account id are all non-null; otherwise
        // only the error toast is shown.
        if (userId != null && chainToken != null && chainId != null) {
            connectSocial(
                userId, chainId, "Facebook", chainToken
            ) {
                facebookConnected.value = true
                socialData.value?.facebookId = userSocialData.id
            }
        } else {
            appContext.errorToast("Algo deu errado com o login com o facebook, por favor, tente novamente.")
        }
    }

    fun loginWithGmail(userSocialData: UserSocialData) {
        val userId = user.value?.id
        // Only the user id is checked here; the account id and token are asserted non-null below.
        if (userId != null) {
            connectSocial(
                userId,
                chainId = userSocialData.id!!,
                chainName = "Gmail",
                token = userSocialData.token!!
            ) {
                gmailConnected.value = true
                socialData.value?.googleId = userSocialData.id
            }
        }
    }

    fun verifySocialLogins() = coroutineScopeLaunchLoading {
        // A null result shows the alert and leaves the flags unchanged. Otherwise each flag is
        // true when its id is non-null, e.g. facebookId set and googleId null gives Facebook true
        // and Gmail false.
        repository.getSocialChains()?.let {
            socialData.value = it
            facebookConnected.value = socialData.value?.facebookId != null
            gmailConnected.value = socialData.value?.googleId != null
            appleConnected.value = socialData.value?.appleId != null
        } ?: "Algo deu errado, tente novamente.".alertError()
    }

}
