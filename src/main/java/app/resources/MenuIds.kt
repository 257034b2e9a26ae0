/*
 * Constant alias for the single menu resource id, equal to R.menu.reservations.
 */
package app.resources

import br.com.jalvonex.movida.R

/** Menus read by the reservation screens under their resource names. */
object MenuIds {
    const val reservations = R.menu.reservations
}
