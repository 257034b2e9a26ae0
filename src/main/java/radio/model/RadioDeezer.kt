/*
 * Serializable data holder for a radio entry with IDs, name, promo code and icons.
 */
package radio.model

import java.io.Serializable

data class RadioDeezer(
    private var radioID: Long = 0L,
    private var playListID: Long = 0L,
    var name: String,
    var iconResId: Int = 0,
    private var promoCode: String,
    var promoIconResId: Int? = null
) : Serializable
