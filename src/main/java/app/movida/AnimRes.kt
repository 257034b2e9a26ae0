/*
 * Exposes the pulse and delayed pulse animations as compile-time ids.
 */
package app.movida

import br.com.jalvonex.movida.R

/** Anim resources read by the app under their resource names. */
object AnimRes {
    const val pulse = R.anim.pulse
    const val pulseDelayed = R.anim.pulse_delayed
}
