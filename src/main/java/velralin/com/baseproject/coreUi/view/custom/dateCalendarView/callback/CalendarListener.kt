/*
 * A single callback through which DateRangeCalendarView reports every selection change.
 */
package velralin.com.baseproject.coreUi.view.custom.dateCalendarView.callback

import java.util.Calendar

/**
 * Told each time the selected range changes: the start day and, once a second day is picked, the
 * end day (null until then).
 */
interface CalendarListener {
    fun onDateRangeSelected(s: Calendar?, e: Calendar?)
}
