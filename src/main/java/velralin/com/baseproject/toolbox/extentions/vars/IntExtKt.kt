/*
 * Integer and float helpers that scale sizes by the system display density, build Portuguese
 * day-count labels, and render numbers as grouped or zero-padded text.
 */
package velralin.com.baseproject.toolbox.extentions.vars

import android.annotation.SuppressLint
import android.content.res.Resources
import java.text.DecimalFormat
import java.util.Random

/**
 * Adding 0.5 before truncation rounds to the nearest pixel: 10 at density 2.0 gives 20.
 */
val Int.toDp get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

val Float.toDp get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun Int?.toDailyLabel(): String {
    // Null gives a zero label, while zero or negative counts are shown as 1.
    return if (this == null) {
        "0 Diárias"
    } else if (this > 1)
        "$this Diárias"
    else if (this <= 0)
        "1 Diária"
    else
        "$this Diária"
}

@SuppressLint("DefaultLocale")
fun Int.toPointsFormat(): String = DecimalFormat("##,###.###").format(this)

@SuppressLint("DefaultLocale")
fun Int.toDoubleDigit(): String = DecimalFormat("00").format(this.toDouble())

fun Int.toDoubleKm(): String = String.format("%,d", this)

val randomID get() = Random().nextInt(1000) + 500

val Int.isPositive get() = this > 0
