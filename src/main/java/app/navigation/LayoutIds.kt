/*
 * Exposes the tariff fragment layout as a compile-time resource id.
 */
package app.navigation

import br.com.jalvonex.movida.R

/** Layout resources read by the app under their resource names. */
object LayoutIds {
    const val fragmentTariff = R.layout.fragment_tariff
}
