/*
 * Names the search screen's layout for inflation by a compile-time constant.
 */
package resource

import br.com.jalvonex.movida.R

/** Layout resources read by the app under their resource names. */
object LayoutIds {
    const val searchFragment = R.layout.search_fragment
}
