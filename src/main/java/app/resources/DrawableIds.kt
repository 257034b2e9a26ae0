package app.resources

import br.com.jalvonex.movida.R

/** Drawables read by the reservation screens under their resource names. */
object DrawableIds {
    const val annualIcon = R.drawable.annual_icon
    const val monthlyFlexIcon = R.drawable.monthly_flex_icon
    const val monthlyIcon = R.drawable.monthly_icon
}
