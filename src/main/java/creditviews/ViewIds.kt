/*
 * Re-exports two R id values as inlined Kotlin constants.
 */
package creditviews

import br.com.jalvonex.movida.R

/** Id resources read by the app under their resource names. */
object ViewIds {
    const val creditValue = R.id.creditValue
    const val planName = R.id.planName
}
