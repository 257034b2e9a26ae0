/*
 * Constant aliases for colour resource ids, so screens write ColorResources.x instead of
 * R.color.x. Each constant is the same Int as its R field. Because they are compile-time
 * constants, they also work in annotation arguments and when branches.
 */
package app.resources

import br.com.jalvonex.movida.R

/** Colours read by the reservation screens under their resource names. */
object ColorResources {
    const val bg_card_light_bor = R.color.bg_card_light_bor
    const val colorActive = R.color.colorActive
    const val colorBlueBase = R.color.colorBlueBase
    const val colorCanceled = R.color.colorCanceled
    const val colorConfirmed = R.color.colorConfirmed
    const val colorContract = R.color.colorContract
    const val colorGreenBase = R.color.colorGreenBase
    const val filterSelectedText = R.color.filterSelectedText
    const val filterUnselectedText = R.color.filterUnselectedText
    const val highlightBackground = R.color.highlightBackground
    const val primary = R.color.primary
    const val textColor = R.color.textColor
    const val titleDefault = R.color.titleDefault
    const val titleHighlight = R.color.titleHighlight
}
