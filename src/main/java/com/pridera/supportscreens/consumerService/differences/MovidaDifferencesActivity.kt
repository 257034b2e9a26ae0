/*
 * Hosts ComparisonFragment as the screen content and gives it a fresh, empty arguments Bundle, so
 * arguments is non-null yet has no extras; no activity-level setup runs afterwards.
 */
package com.pridera.supportscreens.consumerService.differences

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.comparison.ComparisonFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class MovidaDifferencesActivity : BaseActivityForFragment() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    }

    override fun setBaseFragmentView(): Fragment {
        return ComparisonFragment().apply {
            arguments = Bundle()
        }
    }
}
