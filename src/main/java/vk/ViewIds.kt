/*
 * Exposes the partner logo and name view ids as compile-time constants.
 */
package vk

import br.com.jalvonex.movida.R

/** Id resources read by the app under their resource names. */
object ViewIds {
    const val partnerLogo = R.id.partnerLogo
    const val partnerName = R.id.partnerName
}
