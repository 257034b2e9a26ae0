/*
 * Holds the fields of one calendar entry, and addEventInCalendar copies each non-null field into
 * an insert intent.
 */
package velralin.com.baseproject.toolbox.extentions.system

data class CalendarEvent(
    val title: String?,
    val location: String?,
    val description: String?,
    val dateStart: Long?,
    val dateFinish: Long?,
    val color: Long? = 0xFF993322,
    val eventAllDay: Boolean = true
)
