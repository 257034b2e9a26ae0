/*
 * Result of a store lookup: a status flag, an optional message, and three optional store lists
 * that default to null.
 */
package app.model3

import app.store.model.StoreSimpleItem

data class NearbyStoreModel(
    val status: Boolean,
    val msg: String?,
    val listStores: List<StoreSimpleItem>? = null,
    val listStoresNearby: List<StoreSimpleItem>? = null,
    val listStoresForFilter: List<StoreSimpleItem>? = null
)
