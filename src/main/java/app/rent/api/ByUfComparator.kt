/*
 * Sorts store items by ascending uf, with any null uf first.
 */
package app.rent.api

import app.store.model.StoreSimpleItem

class ByUfComparator : Comparator<StoreSimpleItem> {
    override fun compare(a: StoreSimpleItem, b: StoreSimpleItem): Int =
        compareValues(a.uf, b.uf)
}
