/*
 * Hosts ConditionsFragment as the screen content and passes it a new, empty arguments Bundle, so
 * arguments is never null but holds no extras; onFinishViewLoad adds nothing.
 */
package com.pridera.supportscreens.consumerService.rentCondition

import android.os.Bundle
import androidx.fragment.app.Fragment
import conditions.ConditionsFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class RentConditionActivity : BaseActivityForFragment() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    }

    override fun setBaseFragmentView(): Fragment {
        return ConditionsFragment().apply {
            arguments = Bundle()
        }
    }
}
