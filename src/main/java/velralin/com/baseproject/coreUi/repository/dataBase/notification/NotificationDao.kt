/*
 * Room DAO for NotificationModel rows; its body is empty, so all of its operations come from
 * BaseDao.
 */
package velralin.com.baseproject.coreUi.repository.dataBase.notification

import androidx.room.Dao

import velralin.com.baseproject.coreUi.repository.base.database.BaseDao
import velralin.com.baseproject.toolbox.system.notification.model.NotificationModel

@Dao
interface NotificationDao : BaseDao<NotificationModel>
