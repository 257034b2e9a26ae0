/*
 * Holds the date range dialog layout as a compile-time constant, usable in when branches.
 */
package datepicker

import br.com.jalvonex.movida.R

/** Layouts read by the reservation screens under their resource names. */
object LayoutIds {
    const val dialogDateRange = R.layout.dialog_date_range
}
