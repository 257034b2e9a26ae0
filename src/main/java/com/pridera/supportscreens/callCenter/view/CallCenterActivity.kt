/*
 * Hosts CallCenterFragment as the screen's only content through BaseActivityForFragment;
 * onFinishViewLoad is empty, so the activity adds no toolbar or setup of its own.
 */
package com.pridera.supportscreens.callCenter.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import callCenter.CallCenterFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class CallCenterActivity : BaseActivityForFragment() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    }

    override fun setBaseFragmentView(): Fragment {
        return CallCenterFragment()
    }
}
