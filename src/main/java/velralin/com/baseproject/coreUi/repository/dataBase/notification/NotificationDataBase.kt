/*
 * Wraps the notification DAO of the shared app database with background-thread insert, read-all
 * and delete-all operations. Insert and delete return nothing to the caller. The read hands its
 * result back on the UI thread through a callback, and passes null when the query throws.
 */
package velralin.com.baseproject.coreUi.repository.dataBase.notification

import android.content.Context

import androidx.sqlite.db.SimpleSQLiteQuery

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import velralin.com.baseproject.coreUi.repository.dataBase.AppDBCreate
import velralin.com.baseproject.coreUi.repository.dataBase.base.BaseCreate
import velralin.com.baseproject.toolbox.system.notification.model.NotificationModel

class NotificationDataBase(context: Context) : BaseCreate<AppDBCreate>(context) {
    //region Atributos
    var database = getDb().notificationDatabase()

    //endregion
    //region Metodos
    fun insertNotification(notification: NotificationModel) {
        doAsync {
            database.insert(notification)
        }
    }

    @Suppress("unused")
    fun getNotificationHistory(callback: (List<NotificationModel>?) -> Unit) {
        doAsync {
            // The query assumes the table is named after NotificationModel's simple class name.
            val sql = "select * from ${NotificationModel::class.java.simpleName}"
            val query = SimpleSQLiteQuery(sql)

            // Stays null if selectAll throws, so callers must treat null as a failed read, not as
            // an empty history.
            var drawer: List<NotificationModel>? = null
            try {
                drawer = database.selectAll(query)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            uiThread {
                callback(drawer)
            }
        }
    }

    fun deleteNotificationHistory() {
        doAsync {
            val sql = "delete from ${NotificationModel::class.java.simpleName}"
            val query = SimpleSQLiteQuery(sql)
            database.deleteAll(query)
        }
    }
    //endregion
}
