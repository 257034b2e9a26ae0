/*
 * Parses a rent request's pickup and return strings as dd/MM/yyyy HH:mm dates and classifies the
 * rental by the day count that countDays derives from them.
 */
package app.rent.nav

import app.rental.request.RentPriceRequest
import velralin.com.baseproject.toolbox.extentions.vars.toDate
import velralin.com.baseproject.toolbox.extentions.vars.verifyNumberDiaries
import java.util.Date

fun countDays(start: Date?, end: Date?): Long {
    return if (start == null) {
        0
    } else {
        val s = start
        // A null start or end gives 0, and so does a null result from verifyNumberDiaries.
        val e = end ?: return 0
        s.verifyNumberDiaries(e) ?: 0L
    }
}

fun RentPriceRequest.checkRentalPeriod(): Pair<Boolean, Int> {
    val dateIn: Date? = pickupDate!!.toDate("dd/MM/yyyy HH:mm")
    val dateOut: Date? = returnDate!!.toDate("dd/MM/yyyy HH:mm")
    val difference = countDays(dateIn, dateOut)
    // The second value is 30 minus the count whatever the flag: 28 days gives (true, 2) and 10
    // days gives (false, 20).
    return if (difference in 28..29) {
        true to 30 - difference.toInt()
    } else {
        false to 30 - difference.toInt()
    }
}

fun RentPriceRequest.isLongRental(): Boolean {
    val dateIn: Date? = pickupDate!!.toDate("dd/MM/yyyy HH:mm")
    val dateOut: Date? = returnDate!!.toDate("dd/MM/yyyy HH:mm")
    return countDays(dateIn, dateOut) > 27
}
