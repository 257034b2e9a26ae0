/*
 * Holds the refresh colour, the same R.color id that res.ColorIds.refreshColor holds.
 */
package resource

import br.com.jalvonex.movida.R

/** Color resources read by the app under their resource names. */
object ColorIds {
    const val refreshColor = R.color.refreshColor
}
