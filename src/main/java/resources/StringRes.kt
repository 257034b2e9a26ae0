package resources

import br.com.jalvonex.movida.R

/** Strings read by the prepaid and club screens under their resource names. */
object StringRes {
    const val stringDebitDescription2 = R.string.stringDebitDescription2
    const val stringDebitDetails = R.string.stringDebitDetails
    const val stringHistoryDate = R.string.stringHistoryDate
}
