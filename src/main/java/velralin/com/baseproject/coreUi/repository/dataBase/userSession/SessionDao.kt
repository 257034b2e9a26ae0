/*
 * Room DAO for RawSession rows; its body is empty, so every operation it exposes comes from
 * BaseDao.
 */
package velralin.com.baseproject.coreUi.repository.dataBase.userSession

import androidx.room.Dao

import velralin.com.baseproject.coreUi.repository.base.database.BaseDao
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.RawSession

@Dao
interface SessionDao : BaseDao<RawSession>
