package navigation

import br.com.jalvonex.movida.R

/**
 * Drawable ids, each equal to its R.drawable.
 */
object DrawableIds {
    const val successIcon = R.drawable.successIcon
}
