/*
 * Splits an amount evenly into times parts. Non-positive amounts and text that fails to convert
 * give 0.0, and 10.0 split 4 ways gives 2.5.
 */
package velralin.com.baseproject.toolbox.extentions.vars

// region Double
fun String.divide(
    times: Int,
): Double {
    var value = 0.0
    try {
        value = priceStringToDouble(this).divide(times)
    } catch (e: Exception) {

    }
    return value
}

fun Double.divide(
    times: Int,
): Double {
    var value = 0.0
    if (this > 0.0) {
        // A positive amount with times of zero yields Infinity, since this is Double division.
        value = (this / times)
    }
    return value
}
//endregion
