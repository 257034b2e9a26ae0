/*
 * Aliases drawable resources as constants so that screens can pick icons in when branches and
 * annotations.
 */
package navigation

import br.com.jalvonex.movida.R

/**
 * Drawable ids, each equal to its R.drawable.
 */
object DrawableIds {
    /**
     * Some constants are camelCase over snake_case resources, e.g. brasileirasIcon is
     * brasileiras_icon, while others keep the resource name as it is.
     */
    const val brasileirasIcon = R.drawable.brasileiras_icon
    const val business = R.drawable.business
    const val carbonFree = R.drawable.carbon_free
    const val dailyRate = R.drawable.daily_rate
    /**
     * The seventeen ic_difference icons are listed in text order (1, 10 to 17, then 2 to 9), so
     * code that picks one by position must use the number in the name, not the order of
     * declaration.
     */
    const val ic_difference_1 = R.drawable.ic_difference_1
    const val ic_difference_10 = R.drawable.ic_difference_10
    const val ic_difference_11 = R.drawable.ic_difference_11
    const val ic_difference_12 = R.drawable.ic_difference_12
    const val ic_difference_13 = R.drawable.ic_difference_13
    const val ic_difference_14 = R.drawable.ic_difference_14
    const val ic_difference_15 = R.drawable.ic_difference_15
    const val ic_difference_16 = R.drawable.ic_difference_16
    const val ic_difference_17 = R.drawable.ic_difference_17
    const val ic_difference_2 = R.drawable.ic_difference_2
    const val ic_difference_3 = R.drawable.ic_difference_3
    const val ic_difference_4 = R.drawable.ic_difference_4
    const val ic_difference_5 = R.drawable.ic_difference_5
    const val ic_difference_6 = R.drawable.ic_difference_6
    const val ic_difference_7 = R.drawable.ic_difference_7
    const val ic_difference_8 = R.drawable.ic_difference_8
    const val ic_difference_9 = R.drawable.ic_difference_9
    /**
     * Keeps the resource's snake_case name, unlike the camelCase constants around it.
     */
    const val img_placeholder = R.drawable.img_placeholder
    const val loyaltyProgram = R.drawable.loyalty_program
    const val rockInRioIcon = R.drawable.rock_in_rio_icon
    const val rockInRioPromo = R.drawable.rock_in_rio_promo
    const val sertanejoIcon = R.drawable.sertanejo_icon
    /**
     * Constant and resource share the same camelCase name here.
     */
    const val successIcon = R.drawable.successIcon
    const val top100Icon = R.drawable.top100_icon
}
