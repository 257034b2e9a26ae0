/*
 * Parses each text with one pattern, then writes the parsed moment back out as a Calendar, a date,
 * an hour and a normalised request text. If either end fails, no DateValues is built at all.
 */
package dates

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Rebuilds a rental period from the "dd/MM/yyyy HH:mm" texts of a rent request.
 */
object DateValuesParser {
    /**
     * Used both to read the incoming text and to write it back into request, so request always has
     * this exact shape.
     */
    private const val REQUEST_FORMAT = "dd/MM/yyyy HH:mm"

    /**
     * Returns null when either text is missing or not in the request format.
     */
    fun parse(takeDate: String?, leaveDate: String?): DateValues? {
        // The take text is parsed first; if it fails, the leave text is never read.
        val take = toValues(takeDate) ?: return null
        val leave = toValues(leaveDate) ?: return null
        return DateValues().apply {
            takeValues = take
            leaveValues = leave
        }
    }

    private fun toValues(text: String?): CheckInValues? {
        text ?: return null
        // A default SimpleDateFormat is lenient, so day 32 of a month rolls over into the next
        // month instead of failing, and text after the minutes is ignored.
        val parsed = try {
            SimpleDateFormat(REQUEST_FORMAT, Locale.getDefault()).parse(text)
        } catch (e: ParseException) {
            null
        } ?: return null
        return CheckInValues().apply {
            // A new Calendar per end, so the two ends never share one mutable instance.
            calendar = Calendar.getInstance().apply { time = parsed }
            date = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(parsed)
            hour = SimpleDateFormat("HH:mm", Locale.getDefault()).format(parsed)
            request = SimpleDateFormat(REQUEST_FORMAT, Locale.getDefault()).format(parsed)
        }
    }
}
