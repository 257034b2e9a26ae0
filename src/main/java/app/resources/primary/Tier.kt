/*
 * Constant aliases for drawable resource ids, each equal to its R.drawable field, with the ic_
 * names kept as they are in the resources.
 */
package app.resources.primary

import br.com.jalvonex.movida.R

/** Drawables read by the sign-in and profile screens under their resource names. */
object Tier {
    const val dialogIconError = R.drawable.dialog_icon_error
    const val dialogIconLogout = R.drawable.dialog_icon_logout
    const val ic_address = R.drawable.ic_address
    const val ic_change_password = R.drawable.ic_change_password
    const val ic_contact = R.drawable.ic_contact
    const val ic_credit_card = R.drawable.ic_credit_card
    const val ic_driver_license = R.drawable.ic_driver_license
    const val ic_faq = R.drawable.ic_faq
    const val ic_personal_data = R.drawable.ic_personal_data
    const val ic_rate_app = R.drawable.ic_rate_app
    const val ic_social_data = R.drawable.ic_social_data
    const val ic_user_placeholder = R.drawable.ic_user_placeholder
    /**
     * icon is the resource named icon; ic_user_placeholder is a separate drawable.
     */
    const val icon = R.drawable.icon
    /**
     * levelA to levelE are five separate drawables, level_a to level_e, one per letter.
     */
    const val levelA = R.drawable.level_a
    const val levelB = R.drawable.level_b
    const val levelC = R.drawable.level_c
    const val levelD = R.drawable.level_d
    const val levelE = R.drawable.level_e
    const val validateCardIcon = R.drawable.validate_card_icon
}
