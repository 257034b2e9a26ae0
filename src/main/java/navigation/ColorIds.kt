package navigation

import br.com.jalvonex.movida.R

/** Color resources read by the app under their resource names. */
object ColorIds {
    const val refreshColor = R.color.refreshColor
    const val tabSelectedColor = R.color.tabSelectedColor
    const val tabTextColor = R.color.tabTextColor
}
