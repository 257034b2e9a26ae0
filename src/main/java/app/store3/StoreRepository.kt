/*
 * Reads and rewrites the locally stored list of stores through the Room database supplied by
 * BaseDB. Each method builds a raw query with Functions for the StoreData table and runs the DAO
 * call inside doAsync on a background thread. The two read methods then pass their result to a
 * callback on the main thread.
 */
package app.store3

import android.content.Context
import androidx.sqlite.db.SupportSQLiteQuery
import com.pridera.stores.repository.database.StoresDBCreate
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import velralin.com.baseproject.coreUi.repository.base.database.BaseDB
import velralin.com.baseproject.coreUi.repository.base.database.Functions
import store.StoreResponse.StoreData

class StoreRepository(context: Context) : BaseDB<StoresDBCreate>(context) {

    private val storeDao: StoreDao = db.storeDao()

    fun getAllStores(callback: (List<StoreData>?) -> Unit) {
        doAsync {
            val query: SupportSQLiteQuery = Functions.getQuerySelectAll("StoreData")
            var stores: List<StoreData>? = null
            // A failing query is only printed, and the callback then receives null.
            try {
                stores = db.storeDao().selectAll(query)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            uiThread {
                callback(stores)
            }
        }
    }

    fun getStoreById(_id: String, callback: (StoreData?) -> Unit) {
        doAsync {
            val query: SupportSQLiteQuery = Functions.getQuerySelectByColumn("StoreData", "fILIALID", _id)
            var store: StoreData? = null
            try {
                store = db.storeDao().selectByID(query)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            uiThread {
                callback(store)
            }
        }
    }

    /**
     * Deletion runs before insertion, so after both calls the table holds just this list; an empty
     * list leaves it empty, and the caller gets no completion callback.
     */
    fun replaceAllStores(list: List<StoreData>) {
        doAsync {
            val query: SupportSQLiteQuery = Functions.getQueryDeleteTable("StoreData")
            db.storeDao().deleteAll(query)
            db.storeDao().insert(list)
        }
    }

}
