/*
 * Hosts a DebtsFragment as the base fragment of this activity. It does nothing extra once the view
 * has loaded.
 */
package com.pridera.user.view.profile.user.bankSlip

import android.os.Bundle
import androidx.fragment.app.Fragment
import debts.DebtsFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class BankSlipActivity : BaseActivityForFragment() {

    override fun setBaseFragmentView(): Fragment = DebtsFragment()

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    }
}
