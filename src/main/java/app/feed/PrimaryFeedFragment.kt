/*
 * Call-center feed of closed tickets: when the view model is ready it observes closedTickets and
 * passes each non-null list to the list controller; a selected ticket opens its details.
 */
package app.feed

import androidx.lifecycle.Observer
import app.callcenter.BaseCallCenterFragment
import app.ticket.Ticket
import callCenter.CallCenterViewModel
import extensions.ui.openTicketDetails
import velralin.com.baseproject.marketing.track.models.TrackEvent

internal class PrimaryFeedFragment : BaseCallCenterFragment<CallCenterViewModel>() {

    override fun onFinishLoadViewModel(viewModel: CallCenterViewModel) {
        // Observing with the fragment as lifecycle owner stops updates when it is destroyed.
        viewModel.closedTickets.observe(this, Observer {
            it?.also {
                getListController()?.addAllWithClear(it)
            }
        })
    }

    override fun onCallSelected(ticket: Ticket) {
        openTicketDetails(ticket)
    }

    override fun trackApp(): TrackEvent {
        return TrackEvent()
    }

}
