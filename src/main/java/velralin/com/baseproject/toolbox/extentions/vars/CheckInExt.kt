/*
 * Counts the whole days from this date to leaveDate, and adds one more day when the leftover part
 * is at least eight hours.
 */
package velralin.com.baseproject.toolbox.extentions.vars

import java.util.Date
import java.util.concurrent.TimeUnit

fun Date.verifyNumberDiaries(leaveDate: Date): Long {
    val timeCheck = leaveDate.time
    val difference = timeCheck - this.time
    val numOfDays = TimeUnit.MILLISECONDS.toDays(difference)
    val hours = TimeUnit.MILLISECONDS.toHours(difference)
    val remainingHours  =hours - TimeUnit.DAYS.toHours(
        TimeUnit.MILLISECONDS.toDays(difference)
    )
    // Example: 1 day 9 hours gives 2 and 1 day 7 hours gives 1; both conversions truncate, so
    // minutes are dropped.
    return if (remainingHours >= 8) {
        numOfDays+1
    } else {
        numOfDays
    }
}
