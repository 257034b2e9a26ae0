/*
 * Holds the plans header string as a compile-time copy of its R.string id.
 */
package res

import br.com.jalvonex.movida.R

/** Strings read by the prepaid and club screens under their resource names. */
object StringIds {
    const val plansHeader = R.string.plansHeader
}
