/*
 * Formats the current or a shifted date with SimpleDateFormat in the device locale, and converts
 * date strings between patterns. now and tomorrow share createDate and the default pattern
 * dd/MM/yyyy HH:mm. toBrDate and toUsaDate are fixed pattern pairs over dateFormat, which reports
 * parse failures instead of throwing. The String parsers at the end throw on bad input.
 */
package velralin.com.baseproject.toolbox.extentions.vars

import velralin.com.baseproject.toolbox.libs.firebase.sendException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

//region Format Data
private fun createDate(format: String, date: Date?): String {
    val dateFormat = SimpleDateFormat(format, Locale.getDefault())
    return dateFormat.format(date)
}

fun now(format: String? = null): String {
    return createDate(format ?: "dd/MM/yyyy HH:mm", Date())
}

fun tomorrow(format: String? = null, addDay: Int = 1): String {
    val now: Date = Date()
    val calendar: Calendar = Calendar.getInstance()
    calendar.time = now
    // addDay may be zero or negative, and Calendar carries the change over month and year ends.
    calendar.add(Calendar.DATE, addDay)
    val tommorrow = calendar.time
    return createDate(format ?: "dd/MM/yyyy HH:mm", tommorrow)
}

//Converter datas
fun dateFormat(
    dateStart: String?,
    inputPattern: String,
    outputPattern: String,
): String? {
    // Null input returns null without being reported.
    if (dateStart == null) return null
    var dateEnd: String? = null
    try {
        val startFormat = SimpleDateFormat(inputPattern, Locale.getDefault())
        val date2 = startFormat.parse(dateStart)
        val endFormat = SimpleDateFormat(outputPattern, Locale.getDefault())
        if (date2 != null)
            dateEnd = endFormat.format(date2)
    } catch (e: Exception) {
        // A parse failure is reported with the input and the target pattern, and the caller gets
        // null.
        sendException(e, "Problema ao converter data $dateStart para $outputPattern")
        return null
    }
    return dateEnd ?: dateStart
}

/**
 * Turns yyyy-MM-dd text into dd/MM/yyyy; toUsaDate does the reverse.
 */
fun toBrDate(dateStart: String?): String? {
    return dateFormat(
        dateStart,
        "yyyy-MM-dd",
        "dd/MM/yyyy"
    )
}

fun toUsaDate(dateStart: String?): String? {
    return dateFormat(
        dateStart,
        "dd/MM/yyyy",
        "yyyy-MM-dd"
    )
}

fun String.toCalendar(pattern: String): Calendar {
    val calendar: Calendar = Calendar.getInstance()
    // This throws ParseException when the text does not fit the pattern.
    calendar.time = SimpleDateFormat(pattern, Locale.getDefault()).parse(this)
    return calendar
}

fun String.toDate(pattern: String): Date {
    val date = SimpleDateFormat(pattern, Locale.getDefault())
    return date.parse(this)!!
}
//endregion
