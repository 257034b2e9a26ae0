package app.resources.primary

import br.com.jalvonex.movida.R

/** Drawables read by the prepaid and club screens under their resource names. */
object Tier {
    const val levelA = R.drawable.level_a
    const val levelB = R.drawable.level_b
    const val levelC = R.drawable.level_c
    const val levelD = R.drawable.level_d
    const val levelE = R.drawable.level_e
}
