/*
 * Hosts TripGuideFragment as the screen's only content; the fragment gets no arguments and
 * onFinishViewLoad is an empty body.
 */
package com.pridera.supportscreens.movidaTravel.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.guide.TripGuideFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class MovidaTravelActivityV2 : BaseActivityForFragment() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {}
    override fun setBaseFragmentView(): Fragment {
        return TripGuideFragment()
    }
}
