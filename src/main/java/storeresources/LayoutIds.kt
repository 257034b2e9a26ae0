package storeresources

import br.com.jalvonex.movida.R

/** Layout resources read by the app under their resource names. */
object LayoutIds {
    const val storeGroupHeader = R.layout.storeGroupHeader
    const val storeGroupItem = R.layout.storeGroupItem
    const val storeItem = R.layout.storeItem
}
