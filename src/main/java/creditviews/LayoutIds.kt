/*
 * Re-exports one R layout id as an inlined Kotlin constant.
 */
package creditviews

import br.com.jalvonex.movida.R

/** Layout resources read by the app under their resource names. */
object LayoutIds {
    const val creditItem = R.layout.credit_item
}
