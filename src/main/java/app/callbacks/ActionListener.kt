/*
 * Callbacks a screen implements to show a message, react to an action on a rental item, and
 * receive loaded booking details.
 */
package app.callbacks

import app.booking.model.CybeNo
import app.rental.RentDetail

interface ActionListener {
    fun showMessage(message: String)

    fun onItemAction(item: RentDetail, message: String, action: Int)
    fun onDetailsReady(message: String, item: CybeNo)
}
