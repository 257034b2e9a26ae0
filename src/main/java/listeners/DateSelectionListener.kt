/*
 * The contract a reservation row calls: two methods get the whole Reserva, while onHourChanged
 * gets only a rent code string.
 */
package listeners

import app.booking2.Reserva

/**
 * Receives the actions of a reservation row: the web check-in button, a request for the QR code of
 * a reservation code, and the "more details" link.
 */
interface DateSelectionListener {
    fun onCheckInSelected(rent: Reserva)

    fun onHourChanged(rentCode: String)

    fun onCheckOutSelected(rent: Reserva)
}
