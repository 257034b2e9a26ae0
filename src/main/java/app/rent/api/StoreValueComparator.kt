/*
 * Orders store items by ascending distance, with nulls first if distance is nullable.
 */
package app.rent.api

import app.store.model.StoreSimpleItem

class StoreValueComparator : java.util.Comparator<StoreSimpleItem> {
    override fun compare(a: StoreSimpleItem, b: StoreSimpleItem): Int {
        return compareValues(a.distance, b.distance)
    }
}
