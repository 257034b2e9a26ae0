/*
 * Hosts the profile screen by handing the base activity a ProfileFragmentV2 with an empty argument
 * bundle, and hides the keyboard once the view has loaded.
 */
package com.pridera.user.view.profile

import android.os.Bundle
import androidx.fragment.app.Fragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class ProfileActivity : BaseActivityForFragment() {
    override fun setBaseFragmentView(): Fragment {
        val fragment =
            ProfileFragmentV2()
        fragment.arguments = Bundle()
        return fragment
    }

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        hideKeyboard()
    }
}
