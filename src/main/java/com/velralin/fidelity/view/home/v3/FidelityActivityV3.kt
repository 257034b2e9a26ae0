/*
 * Hands the base activity the fragment from newFragmentV2 and does nothing else.
 */
package com.velralin.fidelity.view.home.v3

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.fidelity.nav.newFragmentV2
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

/**
 * Shows the loyalty home tab as a screen of its own.
 */
class FidelityActivityV3 : BaseActivityForFragment() {
    /**
     * No view setup: the whole screen comes from the fragment.
     */
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {}

    override fun setBaseFragmentView(): Fragment = newFragmentV2()
}
