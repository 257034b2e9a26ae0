/*
 * Holds the refresh indicator's colour id, a separate resource from the refreshColor ids in res
 * and resource.
 */
package resources

import br.com.jalvonex.movida.R

/** Colours read by the prepaid and club screens under their resource names. */
object ColorIds {
    const val refreshIndicator = R.color.refreshIndicator
}
