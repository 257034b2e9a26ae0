/*
 * Holds the fidelity_expiring_points string id under its resource name.
 */
package resources

import br.com.jalvonex.movida.R

/** Strings read by the prepaid and club screens under their resource names. */
object StringIds {
    const val fidelity_expiring_points = R.string.fidelity_expiring_points
}
