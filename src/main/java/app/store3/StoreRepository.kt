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

    /**
     * Runs the select on a background thread. The list stays null if the query throws.
     */
    fun getAllStores(callback: (List<StoreData>?) -> Unit) {
        doAsync {
            val aux: SupportSQLiteQuery = Functions.getQuerySelectAll("StoreData")
            var voteAverage: List<StoreData>? = null
            try {
                voteAverage = db.storeDao().selectAll(aux)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            uiThread {
                callback(voteAverage)
            }
        }
    }

    fun getStoreById(_id: String, callback: (StoreData?) -> Unit) {
        doAsync {
            // Matches rows on the "fILIALID" column. The result stays null if the query throws.
            val aux: SupportSQLiteQuery = Functions.getQuerySelectByColumn("StoreData", "fILIALID", _id)
            var voteAverage: StoreData? = null
            try {
                voteAverage = db.storeDao().selectByID(aux)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            uiThread {
                callback(voteAverage)
            }
        }
    }

    /**
     * Clears the table before inserting, so only the given list remains. This runs in the
     * background, and the caller is never told when it finishes.
     */
    fun replaceAllStores(list: List<StoreData>) {
        doAsync {
            val aux: SupportSQLiteQuery = Functions.getQueryDeleteTable("StoreData")
            db.storeDao().deleteAll(aux)
            db.storeDao().insert(list)
        }
    }

}
