/*
 * Holds the string ids for the password-change error and for the debit entries of the history:
 * description, details and date.
 */
package resources

import br.com.jalvonex.movida.R

/** Strings read by the user API under their resource names. */
object StringRes {
    const val changePasswordError = R.string.changePasswordError
    const val stringDebitDescription2 = R.string.stringDebitDescription2
    const val stringDebitDetails = R.string.stringDebitDetails
    const val stringHistoryDate = R.string.stringHistoryDate
}
