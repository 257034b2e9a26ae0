/*
 * Aliases the titles and descriptions arrays of the differences list as constants.
 */
package navigation

import br.com.jalvonex.movida.R

/** Array resources read by the app under their resource names. */
object ArrayIds {
    const val difference_descriptions = R.array.difference_descriptions
    const val difference_titles = R.array.difference_titles
}
