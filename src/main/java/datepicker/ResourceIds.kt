/*
 * Aliases the date range picker's views (select button, calendar, start and end labels, and the
 * take and leave selectors with their labels) as compile-time constants.
 */
package datepicker

import br.com.jalvonex.movida.R

/** View ids read by the reservation screens under their resource names. */
object ResourceIds {
    const val btnSelect = R.id.btnSelect
    const val dateRangeCalendar = R.id.dateRangeCalendar
    const val endDateLabel = R.id.endDateLabel
    const val selectorDateLeave = R.id.selectorDateLeave
    const val selectorDateLeaveLabel = R.id.selectorDateLeaveLabel
    const val selectorDateTake = R.id.selectorDateTake
    const val selectorDateTakeLabel = R.id.selectorDateTakeLabel
    const val startDateLabel = R.id.startDateLabel
}
