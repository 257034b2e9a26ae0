/*
 * Constant aliases for three id resources, each equal to the R.id field of the same name.
 */
package app.store.navigation

import br.com.jalvonex.movida.R

/** Id resources read by the app under their resource names. */
object ResourceIds {
    const val defaultAction = R.id.defaultAction
    const val storeDetailAction = R.id.storeDetailAction
    const val storeNavHost = R.id.storeNavHost
}
