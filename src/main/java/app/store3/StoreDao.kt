/*
 * Room DAO for store rows, with every operation inherited from BaseDao.
 */
package app.store3

import androidx.room.Dao
import velralin.com.baseproject.coreUi.repository.base.database.BaseDao
import store.StoreResponse

@Dao
interface StoreDao : BaseDao<StoreResponse.StoreData> {
}
