/*
 * Hosts SupportServicesFragment and hands it an empty but non-null arguments Bundle, so the
 * fragment starts with no extras; the empty onFinishViewLoad performs no activity-level setup.
 */
package com.pridera.supportscreens.consumerService

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.support.screens.SupportServicesFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class OurServicesActivity : BaseActivityForFragment() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    }

    override fun setBaseFragmentView(): Fragment {
        return SupportServicesFragment().apply {
            arguments = Bundle()
        }
    }
}
