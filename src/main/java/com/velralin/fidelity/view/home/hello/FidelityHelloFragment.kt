/*
 * Shows a welcome screen whose only action is the start button, which calls openFidelity.
 */
package com.velralin.fidelity.view.home.hello

import android.os.Bundle
import android.view.View
import app.fidelity.nav.openFidelity
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragment
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds

class FidelityHelloFragment : BaseFragment() {

    override fun setBaseContentView(): Int = LayoutIds.fragment_fidelity_hello

    override fun onFinishViewLoad(view: View?, bundle: Bundle?) {
        // Uses the view parameter with safe calls, so a missing view or button leaves the button
        // without a listener.
        view?.findViewById<ButtonOrange>(SecondaryResourceIds.btnStart)?.setSafeOnClickListener {
            this@FidelityHelloFragment.openFidelity()
        }
    }

    override fun trackApp(): TrackEvent = TrackEvent()


}
