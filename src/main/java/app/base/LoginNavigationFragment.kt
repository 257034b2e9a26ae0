/*
 * Base for login-flow fragments that move between screens inside the login navigation host. Each
 * goTo method targets one destination there, and two of them pack arguments into a Bundle first.
 * goToSocialDataForm stores UserSocialData under the key the userSocialData extension reads. The
 * login-activity-mode flag is refreshed on every resume.
 */
package app.base

import android.os.Bundle
import app.resources.primary.PrimaryResourceIds
import app.user.UserSocialData
import confirmation.ConfirmationKeys
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentNavigation
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

abstract class LoginNavigationFragment<T : BaseViewModel> : BaseFragmentNavigation<T>(false) {

    /*
    * Read on resume from the "loginactivitymode" extra of the hosting activity's intent
    * */
    protected fun isLoginActivityMode(): Boolean = loginActivityMode
    /**
     * Starts false, so isLoginActivityMode reports false until the first onResume has run.
     */
    private var loginActivityMode = false

    fun goToPhoneLogin() {
        goNavigationFragment(
            PrimaryResourceIds.loginNavHost,
            PrimaryResourceIds.phoneLoginDestination
        )
    }

    fun goToEmailLogin() {
        goNavigationFragment(
            PrimaryResourceIds.loginNavHost,
            PrimaryResourceIds.emailLoginDestination
        )
    }

    fun goToCpfForm(
        cpf: String,
        type: String
    ) {
        // The CPF and code type travel as strings under ConfirmationKeys names, so the receiving
        // screen must read them with the same keys.
        val bundle = Bundle()
        bundle.putString(
            ConfirmationKeys.getConfirmationSigninCpf(),
            cpf
        )
        bundle.putString(
            ConfirmationKeys.getConfirmationCodeTypeRequest(),
            type
        )
        goNavigationFragment(
            PrimaryResourceIds.loginNavHost,
            PrimaryResourceIds.cpfFormDestination,
            bundle
        )
    }

    /**
     * Same destination as goToSocialDataForm but with no bundle, so userSocialData reads null
     * there.
     */
    fun goToSocialLogin() {
        goNavigationFragment(
            PrimaryResourceIds.loginNavHost,
            PrimaryResourceIds.socialDataDestination
        )
    }

    fun goToSocialDataForm(userSocialData: UserSocialData) {
        val bundle = Bundle()
        bundle.putSerializable(
            "userSocialTag",
            userSocialData
        )
        goNavigationFragment(
            PrimaryResourceIds.loginNavHost,
            PrimaryResourceIds.socialDataDestination,
            bundle
        )
    }

    override fun onResume() {
        super.onResume()

        // A missing activity, intent or extras yields false instead of keeping the previous value.
        loginActivityMode = currentActivity()?.intent?.extras?.getBoolean("loginactivitymode", false) ?: false
    }

    companion object
}
