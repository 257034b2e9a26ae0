/*
 * Shows a ticket detail screen with a back toolbar titled "Detalhes". It reads a Ticket from the
 * "data" extra and closes the screen when none is present. The bound view model is not used.
 */
package ticket.detail

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import app.ticket.Ticket

import navigation.LayoutIds
import navigation.ViewIds

import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent

class TicketDetailFragment : BaseFragmentViewModel<TicketDetailViewModel>(false) {

    override fun setBaseContentView(): Int {
        return LayoutIds.ticketDetail
    }

    override fun onFinishViewLoad(view: View?, bundle: Bundle?) {
        val ticketToolbar = getView()!!.findViewById<Toolbar>(ViewIds.ticketToolbar)
        createBackToolbar(ticketToolbar, "Detalhes")
        // An absent extra gives null and leads to finish(). An extra of another type makes the
        // cast throw ClassCastException.
        val ticket = getSerializableExtra("data") as Ticket?
        if (ticket == null) {
            finish()
        }
    }

    override fun onFinishLoadViewModel(viewModel: TicketDetailViewModel) {
    }

    /**
     * An empty TrackEvent is returned for screen tracking.
     */
    override fun trackApp(): TrackEvent {
        return TrackEvent()
    }
}
