/*
 * Despite the object's name, every member is a string resource id. They are the titles and
 * descriptions of the document-capture tutorials; liveness has a title only.
 */
package res

import br.com.jalvonex.movida.R

object LogMessages {
    const val cnhTitle = R.string.cnhTitle
    const val cnhTitleDescription = R.string.cnhTitleDescription
    const val crlvTitle = R.string.crlvTitle
    const val crlvTitleDescription = R.string.crlvTitleDescription
    const val livenessTitle = R.string.livenessTitle
    const val rgBackTitle = R.string.rgBackTitle
    const val rgBackTitleDescription = R.string.rgBackTitleDescription
    const val rgFrontTitle = R.string.rgFrontTitle
    const val rgFrontTitleDescription = R.string.rgFrontTitleDescription
}
