/*
 * Shows TariffFragment as the single content and attaches an empty arguments Bundle, so the
 * fragment gets non-null arguments with no extras; no activity-level setup follows.
 */
package com.pridera.supportscreens.consumerService.vehicleRate

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.tariff.TariffFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class ModelRatesActivity : BaseActivityForFragment() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    }

    override fun setBaseFragmentView(): Fragment {
        return TariffFragment().apply {
            arguments = Bundle()
        }
    }
}
