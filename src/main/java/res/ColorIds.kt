/*
 * Holds compile-time copies of the colour ids for credit and debit entries and for refresh. Each
 * equals the R.color value with the same name.
 */
package res

import br.com.jalvonex.movida.R

/** Colours read by the prepaid and club screens under their resource names. */
object ColorIds {
    const val creditColor = R.color.creditColor
    const val debitIconColor = R.color.debitIconColor
    const val debitTextColor = R.color.debitTextColor
    const val refreshColor = R.color.refreshColor
}
