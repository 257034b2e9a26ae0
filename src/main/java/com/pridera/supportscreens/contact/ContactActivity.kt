/*
 * Hosts SupportFragment without arguments and, once the base view has loaded, adds a back toolbar
 * whose title is read from the ContactStrings.contactTitle string resource.
 */
package com.pridera.supportscreens.contact

import android.os.Bundle
import androidx.fragment.app.Fragment
import navigation.ContactStrings
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment
import ui.support.SupportFragment

class ContactActivity : BaseActivityForFragment() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar(getString(ContactStrings.contactTitle))
    }

    override fun setBaseFragmentView(): Fragment {
        return SupportFragment()
    }
}
