/*
 * Names the new-ticket layout so ticket screens can inflate it by a compile-time constant.
 */
package navigation

import br.com.jalvonex.movida.R

/** Layout resources read by the app under their resource names. */
object TicketLayoutIds {
    const val layoutNewTicket = R.layout.layout_new_ticket
}
