/*
 * Re-exports one R layout value as an inlined Kotlin constant.
 */
package d8

import br.com.jalvonex.movida.R

/** Layouts read by the prepaid and club screens under their resource names. */
object LayoutIds {
    const val fragmentPrePagoStores = R.layout.fragment_pre_pago_stores
}
