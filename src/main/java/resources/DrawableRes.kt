/*
 * Holds the drawable ids of the credit and debit icons and of four numbered exclusive icons.
 * Because these are plain ints, the compiler does not catch a wrong id passed in their place.
 */
package resources

import br.com.jalvonex.movida.R

/** Drawables read by the prepaid and club screens under their resource names. */
object DrawableRes {
    const val iconCredit = R.drawable.icon_credit
    const val iconDebit = R.drawable.icon_debit
    const val icon_exclusive_1 = R.drawable.icon_exclusive_1
    const val icon_exclusive_2 = R.drawable.icon_exclusive_2
    const val icon_exclusive_3 = R.drawable.icon_exclusive_3
    const val icon_exclusive_4 = R.drawable.icon_exclusive_4
}
