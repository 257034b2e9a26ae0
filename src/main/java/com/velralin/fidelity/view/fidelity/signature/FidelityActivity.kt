/*
 * Shows the fidelity signup by returning a new FidelitySignupFragment to BaseActivityForFragment
 * as content, with no extra setup after view load.
 */
package com.velralin.fidelity.view.fidelity.signature

import android.os.Bundle
import androidx.fragment.app.Fragment
import fidelity.signup.FidelitySignupFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class FidelityActivity : BaseActivityForFragment() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {}

    override fun setBaseFragmentView(): Fragment = FidelitySignupFragment()

}
