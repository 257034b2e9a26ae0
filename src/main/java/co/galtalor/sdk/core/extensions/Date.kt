package co.galtalor.sdk.core.extensions

import java.text.SimpleDateFormat
import java.util.Date

/**
 * These are extensions functions to the Java Date.
 * */

fun Date.getMonthNumber(): String{
    // Two-digit month in the default time zone, for example "03" for March.
    val dateFormat = SimpleDateFormat("MM")
    return dateFormat.format(this)
}

fun Date.getYearNumber(): String{
    // Four-digit year, for example "2024".
    val dateFormat = SimpleDateFormat("yyyy")
    return dateFormat.format(this)
}
