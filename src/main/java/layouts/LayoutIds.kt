/*
 * Holds the stores fragment layout as a compile-time constant.
 */
package layouts

import br.com.jalvonex.movida.R

/** Layout resources read by the app under their resource names. */
object LayoutIds {
    const val fragment_stores_v2 = R.layout.fragment_stores_v2
}
