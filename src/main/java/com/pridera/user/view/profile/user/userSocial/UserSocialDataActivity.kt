/*
 * Sets a back toolbar titled with the social-data string once the view loads, and supplies the
 * base activity with a login-options fragment.
 */
package com.pridera.user.view.profile.user.userSocial

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.loginmethods.LoginOptionsFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment
import app.resources.primary.StringRes2

class UserSocialDataActivity : BaseActivityForFragment() {

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar(getString(StringRes2.userSocialDataTitle))
    }

    /**
     * No arguments are set, so the fragment's arguments stay null.
     */
    override fun setBaseFragmentView(): Fragment = LoginOptionsFragment()
}
