/*
 * Holds the reservation navigation graph's R.navigation id as a compile-time constant.
 */
package resources

import br.com.jalvonex.movida.R

/** Navigation graphs read by the prepaid screens under their resource names. */
object NavGraphIds {
    const val reservationGraph = R.navigation.reservation_graph
}
