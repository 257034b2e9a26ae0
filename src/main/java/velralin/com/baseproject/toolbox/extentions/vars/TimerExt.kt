/*
 * Converts the gap between two millisecond clock readings into whole seconds.
 */
package velralin.com.baseproject.toolbox.extentions.vars

import java.util.concurrent.TimeUnit

/**
 * Integer division truncates toward zero, so 5999 ms gives 5; if clockOlder is later, the result
 * is negative.
 */
fun timeDiffSeconds(clockNow: Long, clockOlder: Long): Long =
    TimeUnit.MILLISECONDS.toSeconds(clockNow - clockOlder)
