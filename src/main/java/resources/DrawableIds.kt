/*
 * Holds the drawable ids of the confirm and error icons, each a compile-time copy of its
 * R.drawable value.
 */
package resources

import br.com.jalvonex.movida.R

/** Drawables read by the prepaid and club screens under their resource names. */
object DrawableIds {
    const val confirmIcon = R.drawable.confirm_icon
    const val errorIcon = R.drawable.error_icon
}
