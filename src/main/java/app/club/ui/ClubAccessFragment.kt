/*
 * Shows the club access screen and sends the user to one of two destinations in the club
 * navigation graph, based on whether the session reports club access. When the view model is
 * ready, it starts observing hasClubAccess and then asks for a refresh. A true value leads to the
 * primary destination and false to the secondary one.
 */
package app.club.ui

import android.os.Bundle
import android.view.View
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import app.session.SessionViewModel
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentNavigation
import velralin.com.baseproject.marketing.track.models.TrackEvent

class ClubAccessFragment : BaseFragmentNavigation<SessionViewModel>() {

    override fun setBaseContentView(): Int = LayoutIds.clubAccess

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {}

    override fun onFinishLoadViewModel(viewModel: SessionViewModel) {
        viewModel.hasClubAccess.observe(this) {
            // A null value means no answer yet, so the user stays on this screen until true or
            // false arrives.
            if (it != null) {
                if (it) {
                    navigateToPrimary()
                } else {
                    navigateToSecondary()
                }
            }
        }
        viewModel.refreshClubAccess()
    }

    private fun navigateToPrimary() {
        goNavigationFragment(SecondaryResourceIds.clubNavigationId, SecondaryResourceIds.primaryDestinationId)
    }

    private fun navigateToSecondary() {
        goNavigationFragment(SecondaryResourceIds.clubNavigationId, SecondaryResourceIds.secondaryDestinationId)
    }

    override fun trackApp(): TrackEvent =
        TrackEvent()
}
