/*
 * Constant aliases for drawable resource ids, each the same Int as the R.drawable field it names.
 * Most Kotlin names are camelCase forms of snake_case resource names: addIcon is the resource
 * add_icon. A code search for the resource name therefore finds only this object, not the code
 * that reads it.
 */
package app.resources

import br.com.jalvonex.movida.R

/** Drawables read by the reservation screens under their resource names. */
object DrawableIds {
    const val addIcon = R.drawable.add_icon
    const val annualIcon = R.drawable.annual_icon
    const val bgFilterSelected = R.drawable.bg_filter_selected
    const val bgFilterUnselected = R.drawable.bg_filter_unselected
    /**
     * Several constants come in off/on or default/selected pairs: checkboxOff/checkboxOn,
     * radioOff/radioOn, bgFilterUnselected/bgFilterSelected and
     * iconGroupDefault/iconGroupSelected.
     */
    const val checkboxOff = R.drawable.checkbox_off
    const val checkboxOn = R.drawable.checkbox_on
    const val drawableCanceled = R.drawable.drawable_canceled
    const val drawableCheckedIn = R.drawable.drawable_checked_in
    const val drawableConfirmed = R.drawable.drawable_confirmed
    const val drawableContract = R.drawable.drawable_contract
    const val drawablePending = R.drawable.drawable_pending
    const val drawablePoints = R.drawable.drawable_points
    const val drawableRegistration = R.drawable.drawable_registration
    const val drawableSuccess = R.drawable.drawable_success
    /**
     * heart_red, and the ic_ names from ic_car_sharing onward, keep the resource's snake_case name
     * unchanged.
     */
    const val heart_red = R.drawable.heart_red
    const val icCheckInSuccess = R.drawable.ic_check_in_success
    const val icInfo = R.drawable.ic_info
    const val icReservation = R.drawable.ic_reservation
    const val icSuccess = R.drawable.ic_success
    const val icVehicleLocation = R.drawable.ic_vehicle_location
    const val icWarning = R.drawable.ic_warning
    const val ic_car_sharing = R.drawable.ic_car_sharing
    const val ic_flexible = R.drawable.ic_flexible
    const val ic_loyalty = R.drawable.ic_loyalty
    const val ic_new_car = R.drawable.ic_new_car
    const val iconGroupDefault = R.drawable.icon_group_default
    const val iconGroupSelected = R.drawable.icon_group_selected
    const val iconPriceSelected = R.drawable.icon_price_selected
    const val monthlyFlexIcon = R.drawable.monthly_flex_icon
    const val monthlyIcon = R.drawable.monthly_icon
    const val ms20Icon = R.drawable.ms20_icon
    const val radioOff = R.drawable.radio_off
    const val radioOn = R.drawable.radio_on
}
