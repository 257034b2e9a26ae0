/*
 * Holds the view ids of the search screen: its list, its search bar and its swipe-refresh view.
 */
package resource

import br.com.jalvonex.movida.R

/** Id resources read by the app under their resource names. */
object ViewIds {
    const val recycler = R.id.recycler
    const val searchBar = R.id.searchBar
    const val swipeRefresh = R.id.swipeRefresh
}
