/*
 * Constant aliases for string resource ids, each equal to its R.string field. The object shares
 * its simple name with app.resources.primary.StringRes2, so the import decides which one is read.
 */
package app.resources.secondary

import br.com.jalvonex.movida.R

/** Strings read by the prepaid and club screens under their resource names. */
object StringRes2 {
    const val club_info_first = R.string.club_info_first
    const val club_info_second = R.string.club_info_second
    const val infoFirst = R.string.infoFirst
    const val infoSecond = R.string.infoSecond
    const val msg_club_cancel_success = R.string.msg_club_cancel_success
    const val msg_club_movida_cancel = R.string.msg_club_movida_cancel
    const val voucherDescription = R.string.voucherDescription
    const val voucherLink = R.string.voucherLink
}
