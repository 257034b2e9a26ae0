/*
 * Exposes the back and default navigation icons and the snackbar background as compile-time
 * drawable ids.
 */
package app.movida

import br.com.jalvonex.movida.R

/** Drawable resources read by the app under their resource names. */
object DrawableIds {
    const val navIconBack = R.drawable.nav_icon_back
    const val navIconDefault = R.drawable.nav_icon_default
    const val snackbarBackground = R.drawable.snackbar_background
}
