/*
 * Sign-up screen that hides the keyboard once its view loads and passes a sign-up fragment a
 * finishAct flag plus any social data from the launching intent.
 */
package com.pridera.user.view.singUp

import android.os.Bundle
import androidx.fragment.app.Fragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment
import app.user.UserSocialData

class SignUpActivity : BaseActivityForFragment() {

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        hideKeyboard()
    }

    override fun setBaseFragmentView(): Fragment {
        val bundle = Bundle()
        // The flag is always true here.
        bundle.putBoolean("finishAct", true)
        // A missing extra or intent gives null; an extra of another type throws on the cast.
        bundle.putSerializable("userSocialTag", intent?.extras?.getSerializable("userSocialTag") as UserSocialData?)
        return SingUpFragmentV2().apply {
            arguments = bundle
        }
    }
}
