/*
 * Shows the stores layout and copies the arguments it was created with into a companion field, so
 * other code can read them through getSavedArguments without holding the fragment.
 */
package com.pridera.stores.view

import android.os.Bundle
import android.view.View
import layouts.LayoutIds
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragment
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent

class StoresFragmentV2 : BaseFragment() {

    companion object {
        /**
         * Shared by every instance and overwritten on each view load; it is null until the first
         * load or when the fragment has no arguments.
         */
        private var savedArguments: Bundle? = null
        fun getSavedArguments(): Bundle? = savedArguments
    }

    override fun setBaseContentView(): Int {
        return LayoutIds.fragment_stores_v2
    }

    override fun onFinishViewLoad(view: View?, bundle: Bundle?) {
        savedArguments = arguments
    }

    override fun trackApp(): TrackEvent = createEvent()
}
