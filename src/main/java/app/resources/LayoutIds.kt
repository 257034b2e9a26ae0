/*
 * Constant aliases for layout resource ids, each equal to the R.layout field it names, so a layout
 * is inflated or set as content through LayoutIds.x. Most names are camelCase forms of the
 * resource name, such as rentStep1 for rent_step1. fragment_reservations, item_plate and a few
 * others keep the snake_case name.
 */
package app.resources

import br.com.jalvonex.movida.R

/** Layouts read by the reservation screens under their resource names. */
object LayoutIds {
    const val D = R.layout.d
    const val activityGroupPrice = R.layout.activity_group_price
    const val barcodeResult = R.layout.barcode_result
    const val cancelReasonsLayout = R.layout.cancel_reasons_layout
    const val carGroupCompactItem = R.layout.car_group_compact_item
    const val carGroupDetailItem = R.layout.car_group_detail_item
    const val dialogClose = R.layout.dialog_close
    const val dialogContact = R.layout.dialog_contact
    const val dialogGroupFilter = R.layout.dialog_group_filter
    const val dialogGroupItem = R.layout.dialog_group_item
    const val dialogMessage = R.layout.dialog_message
    const val dialogRawText = R.layout.dialog_raw_text
    const val dialogStateSelect = R.layout.dialog_state_select
    /**
     * exclusiveItem and faqItem hold the same resources as the constants of the same names in
     * app.resources.secondary.LayoutIds. The two objects share a simple name, so the import
     * decides which one a file reads.
     */
    const val exclusiveItem = R.layout.exclusive_item
    const val faqItem = R.layout.faq_item
    const val fragmentRentStep3Optionals = R.layout.fragment_rent_step3_optionals
    const val fragment_reservations = R.layout.fragment_reservations
    const val groupItem = R.layout.group_item
    const val groupItemRow = R.layout.group_item_row
    const val insertExtraDrivers = R.layout.insert_extra_drivers
    const val itemDetailLayout = R.layout.item_detail_layout
    const val itemLayout = R.layout.item_layout
    const val itemReservation = R.layout.item_reservation
    const val itemSelectRow = R.layout.item_select_row
    const val item_extra_driver_form = R.layout.item_extra_driver_form
    const val item_plate = R.layout.item_plate
    const val item_rent_in_show_home = R.layout.item_rent_in_show_home
    const val item_rent_repeat = R.layout.item_rent_repeat
    const val layoutDatesFragment = R.layout.layout_dates_fragment
    const val layoutRentStep4UserDetails = R.layout.layout_rent_step4_user_details
    const val listItemLayout = R.layout.list_item_layout
    const val mensalFlex = R.layout.mensal_flex
    const val nearbyStores = R.layout.nearby_stores
    const val paymentItem = R.layout.payment_item
    const val qrCodeLayout = R.layout.qr_code_layout
    const val rentPaymentWithPoints = R.layout.rent_payment_with_points
    const val rentStep1 = R.layout.rent_step1
    const val rentStep5Resume = R.layout.rent_step5_resume
    const val rentSummary = R.layout.rent_summary
    const val rentalItem = R.layout.rental_item
    /**
     * reservations and fragment_reservations are two distinct layouts. MenuIds.reservations shares
     * the name but is a menu id, so it cannot stand in for this one.
     */
    const val reservations = R.layout.reservations
    const val row_store = R.layout.row_store
    const val selectCars = R.layout.select_cars
    const val viewRentWindow = R.layout.view_rent_window
}
