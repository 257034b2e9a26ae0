/*
 * Holds the layouts of the grouped store list: a group header, a group item and a single store
 * row.
 */
package storeresources

import br.com.jalvonex.movida.R

/** Layout resources read by the app under their resource names. */
object LayoutIds {
    const val storeGroupHeader = R.layout.store_group_header
    const val storeGroupItem = R.layout.store_group_item
    const val storeItem = R.layout.store_item
}
