/*
 * Room database at schema version 1 holding StoreResponse.StoreData rows, with storeDao as its
 * only access point and schema export turned off.
 */
package com.pridera.stores.repository.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.store3.StoreDao
import store.StoreResponse

@Database(entities = [StoreResponse.StoreData::class], version = 1, exportSchema = false)
abstract class StoresDBCreate : RoomDatabase() {
    abstract fun storeDao(): StoreDao
}
