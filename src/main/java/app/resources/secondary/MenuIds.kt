/*
 * Constant alias for one menu resource id, equal to R.menu.action_menu_club_details.
 */
package app.resources.secondary

import br.com.jalvonex.movida.R

/** Menus read by the prepaid and club screens under their resource names. */
object MenuIds {
    const val action_menu_club_details = R.menu.action_menu_club_details
}
