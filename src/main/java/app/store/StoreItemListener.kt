/*
 * Receives taps on a store row and on its more-info control, together with the item and its
 * position.
 */
package app.store

import app.store.model.StoreSimpleItem

interface StoreItemListener {
    fun onItemClick(item: StoreSimpleItem?, position: Int)
    fun onMoreClick(item: StoreSimpleItem?, position: Int)
}
