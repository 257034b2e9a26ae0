/*
 * Shows the terms screen by handing a new TermsFragment to BaseActivityForFragment as its content,
 * with no extra setup after view load.
 */
package com.velralin.fidelity.view.club.termsAndConditions

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.terms.TermsFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class ClubTermsAndConditionsActivity : BaseActivityForFragment() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {}

    override fun setBaseFragmentView(): Fragment = TermsFragment()

}
