/*
 * Formats a Double as a real price with two decimals; null and zero both give the fixed zero text.
 */
package velralin.com.baseproject.toolbox.extentions.vars

import java.text.DecimalFormat

fun Double?.convertToPrice(): String {
    if (this == null || this == 0.0)
        return "R$ 0,00"
    val formatedNumber = DecimalFormat("#.00")
    return String.format("R$ %s", formatedNumber.format(this))
}
