/*
 * Holds the layouts of the prepaid screens: groups and the group dialog, nearby stores, plan
 * values, reservation detail and results. Each is a compile-time copy of its R.layout id.
 */
package resources

import br.com.jalvonex.movida.R

/** Layouts read by the prepaid and club screens under their resource names. */
object LayoutIds {
    const val fragmentPrePagoGroups = R.layout.fragment_pre_pago_groups
    const val fragmentPrePagoNearbyStores = R.layout.fragment_pre_pago_nearby_stores
    const val groupItemLayout = R.layout.group_item_layout
    const val groupsDialogLayout = R.layout.groups_dialog_layout
    const val planValuesItem = R.layout.plan_values_item
    const val reservationDetailLayout = R.layout.reservation_detail_layout
    const val resultsLayout = R.layout.results_layout
}
