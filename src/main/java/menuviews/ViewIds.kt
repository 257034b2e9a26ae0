/*
 * Aliases the menu button's icon and title view ids as constants.
 */
package menuviews

import br.com.jalvonex.movida.R

/** Id resources read by the app under their resource names. */
object ViewIds {
    const val buttonIcon = R.id.buttonIcon
    const val buttonTitle = R.id.buttonTitle
}
