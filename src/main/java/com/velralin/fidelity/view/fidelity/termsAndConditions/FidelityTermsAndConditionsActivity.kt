/*
 * Shows the fidelity terms by returning a new FidelityTermsFragment to BaseActivityForFragment as
 * content; nothing further runs when the view load finishes.
 */
package com.velralin.fidelity.view.fidelity.termsAndConditions

import android.os.Bundle
import androidx.fragment.app.Fragment
import fidelityterms.FidelityTermsFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class FidelityTermsAndConditionsActivity : BaseActivityForFragment() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {}

    override fun setBaseFragmentView(): Fragment = FidelityTermsFragment()

}
