package formatting

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * A number as shown to the user: no trailing zero decimals and a comma separator, e.g. 10.0 gives
 * "10" and 12.5 gives "12,5".
 */
fun Double.format(): String =
    DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale("pt", "BR"))).format(this)
