/*
 * Shows BusinessFragment as the only content and attaches an empty arguments Bundle, so the
 * fragment sees non-null arguments without extras; onFinishViewLoad does nothing further.
 */
package com.pridera.supportscreens.consumerService.forBusiness

import android.os.Bundle
import androidx.fragment.app.Fragment
import business.BusinessFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class ForBusinessesActivity : BaseActivityForFragment() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    }

    override fun setBaseFragmentView(): Fragment {
        return BusinessFragment().apply {
            arguments = Bundle()
        }
    }
}
