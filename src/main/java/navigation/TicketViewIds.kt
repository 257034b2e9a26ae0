/*
 * Holds the ticket screen's view ids, each a compile-time copy of its R.id value.
 */
package navigation

import br.com.jalvonex.movida.R

/** Id resources read by the app under their resource names. */
object TicketViewIds {
    const val btnCreate = R.id.btnCreate
    const val ticketToolbar = R.id.ticketToolbar
}
