/*
 * Aliases five view ids as compile-time constants named after their resources.
 */
package ids

import br.com.jalvonex.movida.R

/** Id resources read by the app under their resource names. */
object ViewIds {
    const val debugList = R.id.debugList
    const val headerMenu = R.id.headerMenu
    const val headerMenuFlipper = R.id.headerMenuFlipper
    const val labelDebug = R.id.labelDebug
    const val rentWindow = R.id.rentWindow
}
