/*
 * Hosts a PartnersFragment inside the base fragment-hosting activity, so onFinishViewLoad has no
 * setup of its own.
 */
package com.velralin.fidelity.view.club.partners

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.partners2.PartnersFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class ClubPartnersActivity : BaseActivityForFragment() {

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    }

    override fun setBaseFragmentView(): Fragment = PartnersFragment()
}
