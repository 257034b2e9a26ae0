/*
 * Shows the loyalty terms fragment: the base fragment inflates the layout that setBaseContentView
 * names, and once the view is loaded the toolbar found in it is turned into a back toolbar with
 * the terms title.
 */
package fidelityterms

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragment
import velralin.com.baseproject.marketing.track.models.TrackEvent

/**
 * Terms and conditions of the loyalty programme, shown as static text under a back toolbar.
 */
class FidelityTermsFragment : BaseFragment() {

    override fun setBaseContentView(): Int = LayoutIds.fragmentFidelityTerms

    override fun onFinishViewLoad(view: View?, bundle: Bundle?) {
        // Reads the toolbar through requireView instead of the nullable view argument.
        createBackToolbar(requireView().findViewById<Toolbar>(SecondaryResourceIds.fidelityTermsToolbar), "Termos e condições")
    }

    override fun trackApp(): TrackEvent = TrackEvent()
}
