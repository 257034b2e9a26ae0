package extensions.ui

import androidx.fragment.app.Fragment
import app.ticket.Ticket
import com.pridera.supportscreens.callCenter.view.ticketDetails.TicketDetailsActivity
import org.jetbrains.anko.intentFor

/**
 * Abre a tela de detalhes do ticket
 * @param data Dados do ticket
 */
fun Fragment.openTicketDetails(data: Ticket) {
    // Does nothing while the fragment has no activity, because activity is null.
    activity?.startActivity(
        activity?.intentFor<TicketDetailsActivity>("data" to data)
    )
}
