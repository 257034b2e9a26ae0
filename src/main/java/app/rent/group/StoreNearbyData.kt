/*
 * Pairs an optional nearby store with an optional list of plan-and-vehicle entries.
 */
package app.rent.group

import app.store.model.StoreSimpleItem

data class StoreNearbyData(
    val storeData: StoreSimpleItem?,
    val cars: List<GroupPlanData>?
)
