/*
 * Gives the call-center menu resource a Kotlin name equal to its R.menu id.
 */
package navigation

import br.com.jalvonex.movida.R

/** Menu resources read by the app under their resource names. */
object MenuIds {
    const val menuCallCenter = R.menu.menu_call_center
}
