/*
 * Aliases the default, open, refresh and tab colours as constants. Each constant is equal to its
 * R.color value.
 */
package navigation

import br.com.jalvonex.movida.R

/** Colours read by the reservation screens under their resource names. */
object ColorIds {
    const val defaultColor = R.color.defaultColor
    const val openColor = R.color.openColor
    const val refreshColor = R.color.refreshColor
    const val tabSelectedColor = R.color.tabSelectedColor
    const val tabTextColor = R.color.tabTextColor
}
