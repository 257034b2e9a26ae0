package navigation

import br.com.jalvonex.movida.R

/** Colours read by the reservation screens under their resource names. */
object ColorIds {
    const val defaultColor = R.color.defaultColor
    const val openColor = R.color.openColor
}
