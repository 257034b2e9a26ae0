/*
 * Exposes the partner item layout id as a compile-time constant.
 */
package vk

import br.com.jalvonex.movida.R

/** Layout resources read by the app under their resource names. */
object LayoutIds {
    const val partnerItem = R.layout.partner_item
}
