package app.movida

import br.com.jalvonex.movida.R

/** Drawable resources read by the app under their resource names. */
object DrawableIds {
    const val navIconBack = R.drawable.navIconBack
    const val navIconDefault = R.drawable.navIconDefault
    const val snackbarBackground = R.drawable.snackbarBackground
}
