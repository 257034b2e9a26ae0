/*
 * Wraps NewTicketFragment as the activity's single content via setBaseFragmentView; the empty
 * onFinishViewLoad means no toolbar or extra setup happens at activity level.
 */
package com.pridera.supportscreens.callCenter.view.openTicket

import android.os.Bundle
import androidx.fragment.app.Fragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment
import ticket.ui.NewTicketFragment

class OpenTicketActivity : BaseActivityForFragment() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    }

    override fun setBaseFragmentView(): Fragment {
        return NewTicketFragment()
    }
}
