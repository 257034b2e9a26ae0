/*
 * Shows the new ticket screen with a back toolbar titled "Novo chamado" and a create button.
 * Tapping the button only shows the success dialog: nothing is sent to NewTicketViewModel, and
 * onFinishLoadViewModel is left empty.
 */
package ticket.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import extensions.ui.showSuccessDialog
import navigation.TicketLayoutIds
import navigation.TicketViewIds
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class NewTicketFragment :
    BaseFragmentViewModel<NewTicketViewModel>(false) {

    override fun setBaseContentView() = TicketLayoutIds.layoutNewTicket

    override fun onFinishViewLoad(v: View?, savedInstanceState: Bundle?) {
        // view is read here instead of the v parameter, and the !! throws if the view or the
        // toolbar is not found in the layout.
        createBackToolbar(
            view?.findViewById<Toolbar>(TicketViewIds.ticketToolbar)!!,
            "Novo chamado"
        )

        // Tapping create shows the success dialog directly, without validating or sending
        // anything.
        view?.findViewById<View>(TicketViewIds.btnCreate)!!.setSafeOnClickListener {
            showSuccessDialog()
        }
    }

    override fun onFinishLoadViewModel(viewModel: NewTicketViewModel) {

    }

    override fun trackApp() = TrackEvent()
}
