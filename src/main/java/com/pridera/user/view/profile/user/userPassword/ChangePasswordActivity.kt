/*
 * Sets a back toolbar titled with the change-password string once the view loads, and supplies the
 * base activity with a new change-password fragment.
 */
package com.pridera.user.view.profile.user.userPassword

import android.os.Bundle
import androidx.fragment.app.Fragment
import changepassword.ChangePasswordFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment
import app.resources.primary.StringRes2

class ChangePasswordActivity : BaseActivityForFragment() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar(getString(StringRes2.changePasswordTitle))
    }

    /**
     * No arguments are set, so the fragment's arguments stay null.
     */
    override fun setBaseFragmentView(): Fragment = ChangePasswordFragment()
}
