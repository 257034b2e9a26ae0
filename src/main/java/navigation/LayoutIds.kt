package navigation

import br.com.jalvonex.movida.R

/** Layouts read by the reservation screens under their resource names. */
object LayoutIds {
    const val item_ticket_status = R.layout.item_ticket_status
}
