/*
 * Sorts store items by ascending distance, with any null distance first.
 */
package app.rent.api

import app.store.model.StoreSimpleItem

class ByDistanceComparator : Comparator<StoreSimpleItem> {
    override fun compare(a: StoreSimpleItem, b: StoreSimpleItem): Int =
        compareValues(a.distance, b.distance)
}
