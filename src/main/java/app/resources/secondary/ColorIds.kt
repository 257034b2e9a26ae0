/*
 * Constant aliases for colour resource ids, each equal to its R.color field. primary names the
 * same R.color.primary as ColorResources.primary, while colorPrimary is a different resource.
 */
package app.resources.secondary

import br.com.jalvonex.movida.R

/** Colours read by the prepaid and club screens under their resource names. */
object ColorIds {
    const val club_member_primary = R.color.club_member_primary
    const val club_member_secondary = R.color.club_member_secondary
    const val colorDanger = R.color.colorDanger
    const val colorNegative = R.color.colorNegative
    const val colorPositive = R.color.colorPositive
    const val colorPrimary = R.color.colorPrimary
    const val colorSuccess = R.color.colorSuccess
    /**
     * The day constants give card colours for the enabled and disabled states and text colours for
     * the selected and unselected states.
     */
    const val dayCardDisabled = R.color.dayCardDisabled
    const val dayCardEnabled = R.color.dayCardEnabled
    const val dayTextSelected = R.color.dayTextSelected
    const val dayTextUnselected = R.color.dayTextUnselected
    const val primary = R.color.primary
}
