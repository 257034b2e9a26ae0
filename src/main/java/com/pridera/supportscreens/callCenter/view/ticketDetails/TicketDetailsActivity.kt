/*
 * Shows TicketDetailFragment as the whole screen; the fragment is built without any arguments, and
 * the empty onFinishViewLoad adds no toolbar or further setup here.
 */
package com.pridera.supportscreens.callCenter.view.ticketDetails

import android.os.Bundle
import androidx.fragment.app.Fragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment
import ticket.detail.TicketDetailFragment

class TicketDetailsActivity : BaseActivityForFragment() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    }

    override fun setBaseFragmentView(): Fragment {
        return TicketDetailFragment()
    }
}
