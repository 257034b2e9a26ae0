package app.resources

import br.com.jalvonex.movida.R

/** Colours read by the reservation screens under their resource names. */
object ColorResources {
    const val primary = R.color.primary
    const val textColor = R.color.textColor
}
