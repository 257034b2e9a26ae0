package app.resources

import br.com.jalvonex.movida.R

/** Layouts read by the reservation screens under their resource names. */
object LayoutIds {
    const val D = R.layout.d
    const val activityGroupPrice = R.layout.activity_group_price
    const val fragment_reservations = R.layout.fragment_reservations
    const val insertExtraDrivers = R.layout.insert_extra_drivers
    const val itemReservation = R.layout.item_reservation
    const val item_extra_driver_form = R.layout.item_extra_driver_form
    const val layoutDatesFragment = R.layout.layout_dates_fragment
    const val rentSummary = R.layout.rent_summary
    const val rentalItem = R.layout.rental_item
    const val reservations = R.layout.reservations
    const val row_store = R.layout.row_store
}
