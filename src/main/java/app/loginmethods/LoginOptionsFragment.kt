/*
 * Shows whether Facebook, Google and Apple accounts are linked and lets the user connect or
 * disconnect each one. Once the view model is ready, the fragment observes its loading, error and
 * account-data streams and calls verifySocialLogins. When account data arrives,
 * InitialDataObserver subscribes one state observer per network and flips the layout to its second
 * page. Each state observer turns a Boolean into status text and a button action: either a
 * disconnect call on the view model or the provider helper's own login setup. Google and Facebook
 * sign-in results come back through onActivityResult, which hands them to those helpers.
 */
package app.loginmethods

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import facebook.FacebookLoginHelper
import google.GoogleSignInHelper
import app.model.SocialAccounts
import app.resources.primary.LayoutRes2
import app.resources.primary.PrimaryResourceIds
import app.resources.primary.StringRes2
import app.user.UserSocialData
import velralin.com.baseproject.coreUi.view.custom.ButtonOrangeTransparent
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.toast
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class LoginOptionsFragment : BaseFragmentViewModel<UserSocialDataViewModelV2>(false) {
    override fun onFinishLoadViewModel(viewModel: UserSocialDataViewModelV2) {

        viewModel.apply {
            // All three observers use this fragment as lifecycle owner, so LiveData stops
            // delivering to them once the fragment is destroyed.
            socialData.observe(this@LoginOptionsFragment, InitialDataObserver(viewModel, this@LoginOptionsFragment))
            loading.observe(this@LoginOptionsFragment) {
                updateLoading(this@LoginOptionsFragment, it)
            }
            throwable.observe(this@LoginOptionsFragment) {
                showError(this@LoginOptionsFragment, it)
            }
            // Nothing is read from this call here; the screen reacts only through the streams
            // observed above.
            verifySocialLogins()
        }
    }

    /**
     * Every activity result goes to both the Google and Facebook helpers with its request code; if
     * the fragment has no activity, neither helper is called.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        currentActivity()?.apply {

            // GMAIL Assessment
            GoogleSignInHelper.handleResult(
                this, requestCode, data
            ) { socialData ->
                socialData?.run {
                    // Only a non-null Google account reaches loginWithGmail; a null one is
                    // dropped.
                    viewModel.loginWithGmail(this)
                }
            }

            // FACEBOOK Assessment
            FacebookLoginHelper.handleResult(
                this, requestCode, resultCode, data
            )
        }
    }

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
    }

    private fun retry() {

    }

    /**
     * Returns a TrackEvent built with no arguments.
     */
    override fun trackApp(): TrackEvent {
        return TrackEvent()
    }

    /**
     * This layout must contain the flipper, status text views and buttons looked up by id below,
     * or the casts there throw.
     */
    override fun setBaseContentView(): Int {
        return LayoutRes2.loginOptionsLayout
    }

    companion object {
        /**
         * Maps each loading emission to the progress indicator: true shows it, false hides it.
         */
        private fun updateLoading(context: LoginOptionsFragment, loading: Boolean) {
            if (loading) {
                context.showProgress()
            } else {
                context.hideProgress()
            }
        }

        /**
         * Any error ends the screen: the message is toasted when an activity is attached, and
         * finish runs either way.
         */
        private fun showError(fragment: LoginOptionsFragment, e: Throwable?) {
            fragment.currentActivity()?.apply {
                toast(e)
            }
            fragment.finish()
        }
    }

    /**
     * A nested, not inner, class, so it holds the fragment and view model as explicit fields
     * instead of an implicit outer reference.
     */
    private class InitialDataObserver constructor(
        private val viewModel: UserSocialDataViewModelV2,
        private val fragment: LoginOptionsFragment
    ) : androidx.lifecycle.Observer<Any?> {
        /**
         * Null emissions are ignored; a non-null one wires the per-network observers and reveals
         * the account page.
         */
        override fun onChanged(t: Any?) {
            if (t != null) {
                // A non-null value that is not SocialAccounts makes this cast throw.
                val socialAccounts = t as SocialAccounts
                // START SET UP SOCIAL NETWORK OBSERVER
                // FACEBOOK
                viewModel.facebookConnected.observe(
                    fragment, FacebookStateObserver(fragment, viewModel)
                )
                // GMAIL
                viewModel.gmailConnected.observe(
                    fragment, GoogleStateObserver(fragment, viewModel)
                )
                // APPLE LOGIN
                viewModel.appleConnected.observe(
                    fragment, AppleStateObserver(fragment, viewModel)
                )
                (fragment.view?.findViewById<View?>(PrimaryResourceIds.loginOptionsFlipper) as ViewFlipper).apply {
                    // Index 1 is the flipper's second child; the cast above throws if the
                    // fragment's view is null.
                    displayedChild = 1
                }
            }
        }

        /**
         * Callback handed to FacebookLoginHelper.setupButton that forwards social data to
         * loginWithFacebook.
         */
        private class FacebookSocialHandler constructor(
            private val viewModel: UserSocialDataViewModelV2
        ) : Function1<UserSocialData?, Unit> {
            override fun invoke(socialData: UserSocialData?) {
                // Plain let, not ?.let, still runs on null, so the check inside is what keeps a
                // null away from the view model.
                socialData.let {
                    if (it != null) {
                        viewModel.loginWithFacebook(it)
                    }
                }
            }
        }

        private class FacebookStateObserver constructor(
            private val fragment: LoginOptionsFragment, private val viewModel: UserSocialDataViewModelV2
        ) : androidx.lifecycle.Observer<Any?> {
            override fun onChanged(t: Any?) {
                // Expects Boolean emissions from facebookConnected; a null or non-Boolean value
                // throws at this cast.
                updateFacebookButton(viewModel = viewModel, loginState = t as Boolean)
            }

            // FACEBOOK
            private fun updateFacebookButton(
                viewModel: UserSocialDataViewModelV2, loginState: Boolean
            ) {
                // Connected shows the connected text and binds the button to disconnectFacebook;
                // not connected shows the not-connected text and lets FacebookLoginHelper wire the
                // button, with FacebookSocialHandler receiving the result.
                if (loginState) {
                    (fragment.view?.findViewById<View>(PrimaryResourceIds.facebookStatusText) as TextView).text =
                        fragment.getString(StringRes2.socialConnected)
                    (fragment.view?.findViewById<View>(PrimaryResourceIds.facebookButton) as ButtonOrangeTransparent).apply {
                        text = fragment.getString(StringRes2.socialDisconnect)
                        // Rebinding on each state change lets one button serve both disconnect and
                        // connect.
                        setSafeOnClickListener {
                            viewModel.disconnectFacebook()
                        }
                    }
                } else {
                    (fragment.view?.findViewById<View>(PrimaryResourceIds.facebookStatusText) as TextView).text =
                        fragment.getString(StringRes2.socialNotConnected)
                    (fragment.view?.findViewById<View>(PrimaryResourceIds.facebookButton) as ButtonOrangeTransparent).apply {
                        text = fragment.getString(StringRes2.socialConnect)
                        /* FACEBOOK */
                        FacebookLoginHelper.setupButton(
                            this, fragment, FacebookSocialHandler(
                                viewModel
                            )
                        )
                    }
                }
            }
        }

        // GMAIL
        private class GoogleStateObserver constructor(
            private val fragment: LoginOptionsFragment, private val viewModel: UserSocialDataViewModelV2
        ) : androidx.lifecycle.Observer<Any?> {
            /**
             * Same Boolean-to-button mapping as Facebook, but the connect path passes no callback;
             * the Google account arrives through onActivityResult instead.
             */
            override fun onChanged(t: Any?) {
                updateGoogleButton(viewModel = viewModel, loginState = t as Boolean)
            }

            // GMAIL
            private fun updateGoogleButton(
                viewModel: UserSocialDataViewModelV2, loginState: Boolean
            ) {
                if (loginState) {
                    (fragment.view?.findViewById<View>(PrimaryResourceIds.googleStatusText) as TextView).text =
                        fragment.getString(StringRes2.socialConnected)
                    (fragment.view?.findViewById<View>(PrimaryResourceIds.googleButton) as ButtonOrangeTransparent).apply {
                        text = fragment.getString(StringRes2.socialDisconnect)
                        setSafeOnClickListener {
                            viewModel.disconnectGmail()
                        }
                    }
                } else {
                    (fragment.view?.findViewById<View>(PrimaryResourceIds.googleStatusText) as TextView).text =
                        fragment.getString(StringRes2.socialNotConnected)
                    (fragment.view?.findViewById<View>(PrimaryResourceIds.googleButton) as ButtonOrangeTransparent).apply {
                        text = fragment.getString(StringRes2.socialConnect)
                        /* GMAIL */
                        GoogleSignInHelper.setupButton(
                            this, fragment
                        )
                    }
                }
            }
        }

        // APPLE LOGIN
        private class AppleStateObserver constructor(
            private val fragment: LoginOptionsFragment, private val viewModel: UserSocialDataViewModelV2
        ) : androidx.lifecycle.Observer<Any?> {
            /**
             * Same Boolean-to-button mapping for Apple, with disconnectApple bound when the
             * account is connected.
             */
            override fun onChanged(t: Any?) {
                updateAppleButton(viewModel = viewModel, loginState = t as Boolean)
            }

            // APPLE LOGIN
            private fun updateAppleButton(
                viewModel: UserSocialDataViewModelV2, loginState: Boolean
            ) {
                if (loginState) {
                    (fragment.view?.findViewById<View>(PrimaryResourceIds.appleStatusText) as TextView).text =
                        fragment.getString(StringRes2.socialConnected)
                    (fragment.view?.findViewById<View>(PrimaryResourceIds.appleButton) as ButtonOrangeTransparent).apply {
                        text = fragment.getString(StringRes2.socialDisconnect)
                        setSafeOnClickListener {
                            viewModel.disconnectApple()
                        }
                    }
                } else {
                    (fragment.view?.findViewById<View>(PrimaryResourceIds.appleStatusText) as TextView).text =
                        fragment.getString(StringRes2.socialNotConnected)
                    (fragment.view?.findViewById<View>(PrimaryResourceIds.appleButton) as ButtonOrangeTransparent).apply {
                        text = fragment.getString(StringRes2.socialConnect)
                        setSafeOnClickListener {
                            /* APPLE LOGIN */
                            fragment.retry()
                        }
                    }
                }
            }
        }
    }
}
