/*
 * Constant aliases for view ids, each equal to the R.id field of the same name. TextView1,
 * TextView3 and TextView4 keep their capitalised resource names, and confirmButton here is a view
 * id, not a string.
 */
package app.resources

import br.com.jalvonex.movida.R

/** View ids read by the reservation screens under their resource names. */
object ViewIds {
    const val TextView1 = R.id.TextView1
    const val TextView3 = R.id.TextView3
    const val TextView4 = R.id.TextView4
    const val actionFilter = R.id.actionFilter
    const val actionRefresh = R.id.actionRefresh
    const val confirmButton = R.id.confirmButton
    const val groupInfoContainer = R.id.groupInfoContainer
    const val groupModelsText = R.id.groupModelsText
    const val groupSizeText = R.id.groupSizeText
    const val imgCybeNoResume = R.id.imgCybeNoResume
    const val itemContainer = R.id.itemContainer
    const val itemTitle = R.id.itemTitle
    const val swipeRefresh = R.id.swipeRefresh
    const val tabLayout = R.id.tabLayout
    const val toolbar = R.id.toolbar
    const val viewPagerReservas = R.id.viewPagerReservas
}
