/*
 * Terms screen fragment: it supplies the club terms layout and an empty TrackEvent, then sets a
 * back toolbar once the view has loaded.
 */
package app.terms

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent

class TermsFragment : BaseFragmentViewModel<TermsViewModel>() {

    override fun trackApp(): TrackEvent {
        return TrackEvent()
    }

    override fun setBaseContentView(): Int {
        return LayoutIds.fragmentClubTerms
    }

    /**
     * Left empty, since TermsViewModel declares no members to bind.
     */
    override fun onFinishLoadViewModel(viewModel: TermsViewModel) {
    }

    /**
     * The !! throws if this.view is null or the layout has no clubTermsToolbar; the title is fixed
     * Portuguese text.
     */
    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        // Looks the toolbar up in the fragment's own root view, not in the passed view
        createBackToolbar(this.view?.findViewById<Toolbar>(SecondaryResourceIds.clubTermsToolbar)!!, "Termos e condições")
    }

}
