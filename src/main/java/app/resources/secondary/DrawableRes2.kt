/*
 * Constant aliases for drawable ids: four status pictures, three tier pictures and ic_cancel, each
 * equal to its R.drawable field.
 */
package app.resources.secondary

import br.com.jalvonex.movida.R

/** Drawables read by the prepaid and club screens under their resource names. */
object DrawableRes2 {
    const val ic_cancel = R.drawable.ic_cancel
    const val statusApproved = R.drawable.status_approved
    const val statusCanceled = R.drawable.status_canceled
    const val statusInAnalysis = R.drawable.status_in_analysis
    const val statusSuspended = R.drawable.status_suspended
    const val tierBlack = R.drawable.tier_black
    const val tierDiamond = R.drawable.tier_diamond
    const val tierGold = R.drawable.tier_gold
}
