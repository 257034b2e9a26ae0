/*
 * Holds the custom attributes of RentStoreAndDateView: the array used to obtain them and the
 * indexes into it.
 */
package res

import br.com.jalvonex.movida.R

/** Styleable resources read by the app under their resource names. */
object StyleableAttrs {
    /**
     * An IntArray cannot be const, so this one is a plain val.
     */
    val RentStoreAndDateView: IntArray = R.styleable.RentStoreAndDateView
    const val maxItems = R.styleable.RentStoreAndDateView_maxItems
    const val showCallButton = R.styleable.RentStoreAndDateView_showCallButton
}
