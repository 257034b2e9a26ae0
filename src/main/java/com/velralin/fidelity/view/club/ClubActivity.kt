package com.velralin.fidelity.view.club

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.club2.CyveRelFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

/**
 * Shows CyveRelFragment as its only content. Nothing extra is done after the view loads.
 */
class ClubActivity : BaseActivityForFragment() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {}

    override fun setBaseFragmentView(): Fragment = CyveRelFragment()
}
