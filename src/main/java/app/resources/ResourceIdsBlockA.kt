package app.resources

import br.com.jalvonex.movida.R

/**
 * View and navigation-destination ids, each equal to its R.id.
 */
object ResourceIdsBlockA {
    const val firstScreenDestination = R.id.firstScreenDestination
    const val secondScreenDestination = R.id.secondScreenDestination
}
