/*
 * Constant aliases for five drawable ids. The object shares its simple name with
 * app.resources.DrawableIds, so the import decides which one is read.
 */
package app.resources.secondary

import br.com.jalvonex.movida.R

/** Drawables read by the prepaid and club screens under their resource names. */
object DrawableIds {
    const val iconActive = R.drawable.icon_active
    const val iconDefault = R.drawable.icon_default
    const val iconInactive = R.drawable.icon_inactive
    const val iconPlano = R.drawable.icon_plano
    const val iconSeminovos = R.drawable.icon_seminovos
}
