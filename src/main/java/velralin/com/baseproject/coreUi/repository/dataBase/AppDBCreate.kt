/*
 * Room database definition over NotificationModel and RawSession. Room builds the tables and the
 * DAOs through AppDBCreate_Impl.
 */
package velralin.com.baseproject.coreUi.repository.dataBase

import androidx.room.Database
import androidx.room.RoomDatabase

import velralin.com.baseproject.coreUi.repository.dataBase.notification.NotificationDao
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.SessionDao
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.RawSession
import velralin.com.baseproject.toolbox.system.notification.model.NotificationModel

/**
 * The app's database ("appMovida.db"): notification history and the stored session. Version 5
 * is the one MIGRATION_4_5 leads to.
 */
@Database(entities = [NotificationModel::class, RawSession::class], version = 5, exportSchema = false)
abstract class AppDBCreate : RoomDatabase() {
    /**
     * Returns one NotificationDao, created on first use and reused afterwards.
     */
    abstract fun notificationDatabase(): NotificationDao

    /**
     * Returns one SessionDao, created on first use and reused afterwards.
     */
    abstract fun sessionDatabase(): SessionDao
}
