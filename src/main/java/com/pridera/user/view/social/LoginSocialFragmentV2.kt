/*
 * Login screen with back, social, phone, Google and Facebook buttons, driven by a login view
 * model. Google results come back through onActivityResult and go to loginWithGmail, and Facebook
 * results reach loginWithFacebook through the helper callback. The view model's loading,
 * throwable, loginSuccess and loginLiveData values then drive the progress indicator, toasts,
 * navigation and the social data form.
 */
package com.pridera.user.view.social

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.lifecycle.Observer
import app.base.LoginNavigationFragment
import facebook.FacebookLoginHelper
import google.GoogleSignInHelper
import app.login3.LoginSocialViewModelV2
import org.jetbrains.anko.toast
import velralin.com.baseproject.coreUi.view.custom.ButtonOrangeTransparent
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.goHome
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import app.resources.primary.LayoutRes2
import app.resources.primary.PrimaryResourceIds
import app.user.UserSocialData

class LoginSocialFragmentV2 : LoginNavigationFragment<LoginSocialViewModelV2>() {
    override fun setBaseContentView(): Int = LayoutRes2.fragmentLoginSocial

    override fun onFinishLoadViewModel(viewModel: LoginSocialViewModelV2) {
        viewModel.loading.observe(this) {
            if (it) showProgress() else hideProgress()
        }

        viewModel.throwable.observe(this) {
            // A null throwable does nothing; one without a message shows an empty toast.
            when (it != null) {
                true -> hostActivity()?.toast(it.message.orEmpty())
                else -> null
            }
        }

        viewModel.loginSuccess.observe(this) { it1 ->
            if (it1) {
                // In login-activity mode only this screen closes; otherwise the host activity goes
                // home.
                when (isLoginActivityMode()) {
                    true -> finish()
                    else -> hostActivity()?.goHome()
                }
                // Setting the flag back to false runs this observer again, where the if skips it,
                // so a later redelivery cannot navigate twice; loading is cleared as well.
                viewModel.loginSuccess.value = false
                viewModel.loading.value = false
            }
        }

        // Non-null data is cast to UserSocialData and opens the social data form.
        viewModel.loginLiveData.observe(this, Observer { data ->
            data?.let { socialData ->
                goToSocialDataForm(socialData as UserSocialData)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to both helpers with its request code, without filtering here; a null
        // Google result is ignored.
        hostActivity()?.let {
            GoogleSignInHelper.handleResult(
                activity = it,
                requestCode = requestCode,
                data = data
            ) { result ->
                result?.let { account ->
                    viewModel.loginWithGmail(account)
                }
            }
        }
        hostActivity()?.let {
            FacebookLoginHelper.handleResult(
                activity = it,
                requestCode = requestCode,
                resultCode = resultCode,
                data = data
            )
        }
    }

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        this.view?.findViewById<ImageButton>(PrimaryResourceIds.btnBack)?.setSafeOnClickListener {
            finish()
        }

        this.view?.findViewById<ButtonOrangeTransparent>(PrimaryResourceIds.btnSocialLogin)?.setSafeOnClickListener {
            goToSocialLogin()
        }

        // The !! lookups below throw if the view or the button is missing.
        this.view?.findViewById<View>(PrimaryResourceIds.btnLoginCpf)!!
            .setSafeOnClickListener { goToPhoneLogin() }

        GoogleSignInHelper.setupButton(
            this.view?.findViewById<View>(PrimaryResourceIds.btnLoginGoogle)!!,
            fragment = this
        )

        // Non-null results passed to this callback start loginWithFacebook.
        FacebookLoginHelper.setupButton(
            this.view?.findViewById<View>(PrimaryResourceIds.btnLoginFacebook)!!,
            fragment = this
        ) { result ->
            result?.let {
                viewModel.loginWithFacebook(data = it)
            }
        }

        this.view?.findViewById<View>(PrimaryResourceIds.btnLoginApple)!!
            .setSafeOnClickListener { /*TODO - SING IN APPLE*/ }
    }

    override fun trackApp(): TrackEvent = TrackEvent("")

    override fun onResume() {
        super.onResume()
        // This runs on every resume: outside login-activity mode the back button is hidden, and
        // the !! throws if it is missing.
        when (isLoginActivityMode()) {
            false -> {
                view?.findViewById<ImageButton>(PrimaryResourceIds.btnBack)!!.visibility = View.GONE
            }
            else -> null
        }
    }
}
