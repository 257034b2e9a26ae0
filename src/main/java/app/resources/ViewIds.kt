package app.resources

import br.com.jalvonex.movida.R

/** Id resources read by the app under their resource names. */
object ViewIds {
    const val itemContainer = R.id.itemContainer
    const val itemTitle = R.id.itemTitle
}
