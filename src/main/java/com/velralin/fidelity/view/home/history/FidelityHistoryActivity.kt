/*
 * Hosts FidelityHistoryFragment as its fragment and, once the view has loaded, adds a back toolbar
 * titled "Meu extrato".
 */
package com.velralin.fidelity.view.home.history

import android.os.Bundle
import androidx.fragment.app.Fragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class FidelityHistoryActivity : BaseActivityForFragment() {
    override fun setBaseFragmentView(): Fragment = FidelityHistoryFragment()

    override fun onFinishViewLoad(bundle: Bundle?) {
        createBackToolbar("Meu extrato")
    }
}
