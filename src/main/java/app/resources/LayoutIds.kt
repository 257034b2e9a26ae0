package app.resources

import br.com.jalvonex.movida.R

/** Layout resources read by the app under their resource names. */
object LayoutIds {
    const val activityGroupPrice = R.layout.activity_group_price
}
