package navigation

import br.com.jalvonex.movida.R

/** Layout resources read by the app under their resource names. */
object LayoutIds {
    const val activityDenuncias = R.layout.activityDenuncias
    const val activityPromotions = R.layout.activityPromotions
    const val deezerPlaylists = R.layout.deezerPlaylists
    const val evaluationDialog = R.layout.evaluationDialog
    const val fragmentBusiness = R.layout.fragmentBusiness
    const val fragmentCallCenter = R.layout.fragmentCallCenter
    const val fragmentOurServices = R.layout.fragmentOurServices
    const val fragmentPromotionDetails = R.layout.fragmentPromotionDetails
    const val fragmentTripGuide = R.layout.fragmentTripGuide
    const val fragment_conditions = R.layout.fragment_conditions
    const val fragment_differences = R.layout.fragment_differences
    const val fragment_services_list = R.layout.fragment_services_list
    const val iconListItem = R.layout.iconListItem
    const val item_review = R.layout.item_review
    const val j = R.layout.j
    const val playlistItem = R.layout.playlistItem
    const val screenshotEvaluation = R.layout.screenshotEvaluation
    const val ticketDetail = R.layout.ticketDetail
}
