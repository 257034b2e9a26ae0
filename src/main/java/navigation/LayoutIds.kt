/*
 * Gives each layout resource a Kotlin name so screens can inflate it through one object. Each
 * constant is a compile-time copy of the R.layout value with the same resource name.
 */
package navigation

import br.com.jalvonex.movida.R

/** Layouts read by the reservation screens under their resource names. */
object LayoutIds {
    /**
     * Being const, each value is copied into its callers when they compile, so callers must be
     * rebuilt whenever R is regenerated.
     */
    const val activityDenuncias = R.layout.activity_denuncias
    const val activityPromotions = R.layout.activity_promotions
    const val deezerPlaylists = R.layout.deezer_playlists
    const val evaluationDialog = R.layout.evaluation_dialog
    const val fragmentBusiness = R.layout.fragment_business
    const val fragmentCallCenter = R.layout.fragment_call_center
    /**
     * Some names keep the resource's snake_case spelling and others are camelCase. Either way, the
     * constant is the layout with that exact resource name.
     */
    const val fragment_callcenter_list = R.layout.fragment_callcenter_list
    const val fragmentOurServices = R.layout.fragment_our_services
    const val fragmentPromotionDetails = R.layout.fragment_promotion_details
    const val fragmentTripGuide = R.layout.fragment_trip_guide
    const val fragment_conditions = R.layout.fragment_conditions
    const val fragment_differences = R.layout.fragment_differences
    const val fragment_services_list = R.layout.fragment_services_list
    const val iconListItem = R.layout.icon_list_item
    const val item_review = R.layout.item_review
    const val item_ticket_status = R.layout.item_ticket_status
    const val j = R.layout.j
    const val listItem = R.layout.list_item
    const val playlistItem = R.layout.playlist_item
    const val screenshotEvaluation = R.layout.screenshot_evaluation
    const val ticketDetail = R.layout.ticket_detail
}
