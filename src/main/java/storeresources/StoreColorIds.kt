/*
 * Holds the colour ids for a store row in its selected and unselected states.
 */
package storeresources

import br.com.jalvonex.movida.R

/** Color resources read by the app under their resource names. */
object StoreColorIds {
    const val selectedColor = R.color.selectedColor
    const val unselectedColor = R.color.unselectedColor
}
