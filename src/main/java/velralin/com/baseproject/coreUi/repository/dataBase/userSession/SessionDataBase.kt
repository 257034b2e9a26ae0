/*
 * Stores the logged-in user as one JSON row in the RawSession table, and reads or clears it on
 * background threads. Gson serialises the user on insert and parses it back on read, and results
 * reach callers on the UI thread. The constructor registers MIGRATION_4_5 with the shared database
 * setup.
 */
package velralin.com.baseproject.coreUi.repository.dataBase.userSession

import android.content.Context

import androidx.sqlite.db.SimpleSQLiteQuery

import com.google.gson.Gson

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import velralin.com.baseproject.coreUi.repository.dataBase.AppDBCreate
import velralin.com.baseproject.coreUi.repository.dataBase.base.BaseCreate
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.RawSession
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario

class SessionDataBase(context: Context) : BaseCreate<AppDBCreate>(context, arrayOf(MIGRATION_4_5)) {
    //region Atributos
    var database = getDb().sessionDatabase()

    //endregion
    //region Metodos
    fun insertUserData(user: Usuario, callback: (Boolean) -> Unit) {
        doAsync {
            val rawSession = RawSession()
            rawSession.session = Gson().toJson(user)
            val insert = database.insert(rawSession)
            uiThread {
                // The callback gets true only when insert returns exactly 1L, and getUserData
                // likewise reads only the row with _id 1.
                callback(insert == 1L)
            }
        }
    }

    fun getUserData(callback: (Usuario?) -> Unit) {
        doAsync {
            val sql =
                "select * from ${RawSession::class.java.simpleName} where _id = 1"
            val query = SimpleSQLiteQuery(sql)

            // Stays null when the stored session text is null, or when the query or the Gson parse
            // throws.
            var user: Usuario? = null
            try {
                val rawSession = database.selectByID(query)
                user = rawSession.session?.let {
                    Gson().fromJson(it, Usuario::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            uiThread {
                callback(user)
            }
        }
    }

    fun clearUserData() {
        doAsync {
            val sql = "delete from ${RawSession::class.java.simpleName}"
            val query = SimpleSQLiteQuery(sql)
            database.deleteAll(query)
        }
    }
    //endregion
}
