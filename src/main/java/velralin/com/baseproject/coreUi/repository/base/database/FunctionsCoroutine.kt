/*
 * Extension functions on BaseDaoCoroutine build SQLite queries and run each DAO call inside
 * coroutineIOAsync, returning what that builder yields. Most queries take the table name from the
 * simple name of the reified Table class, so the entity class name must match the table.
 */
package velralin.com.baseproject.coreUi.repository.base.database

import androidx.sqlite.db.SimpleSQLiteQuery
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineIOAsync

object FunctionsCoroutine {
    inline fun <reified Table> BaseDaoCoroutine<Table>.selectAllAsync() = coroutineIOAsync {
        // With Table = User, the query is "select * from User".
        selectAll(SimpleSQLiteQuery("select * from " + Table::class.java.simpleName))
    }

    /**
     * For a table whose name differs from the class name.
     */
    inline fun <reified Table> BaseDaoCoroutine<Table>.selectAllAsync(tableName: String) = coroutineIOAsync {
        selectAll(Functions.getQuerySelectAll(tableName))
    }

    inline fun <reified Table> BaseDaoCoroutine<Table>.queryListAsync(query: String) =
        coroutineIOAsync {
            rawQueryList(SimpleSQLiteQuery(query))
        }

    inline fun <reified Table> BaseDaoCoroutine<Table>.queryAsync(query: String) =
        coroutineIOAsync {
            rawQuery(SimpleSQLiteQuery(query))
        }

    inline fun <reified Table> BaseDaoCoroutine<Table>.deleteAllAsync() = coroutineIOAsync {
        deleteAll(SimpleSQLiteQuery("delete from " + Table::class.java.simpleName))
    }

    inline fun <reified Table> BaseDaoCoroutine<Table>.countAsync() = coroutineIOAsync {
        count(SimpleSQLiteQuery("select count(*) from " + Table::class.java.simpleName))
    }

    inline fun <reified Table> BaseDaoCoroutine<Table>.selectByIDAsync(id: String) = coroutineIOAsync {
        // The id is bound to ?, not spliced into the SQL, and the column must be named _id.
        selectByID(SimpleSQLiteQuery("select * from ${Table::class.java.simpleName} where _id = ?", arrayOf<Any?>(id)))
    }

    inline fun <reified Table> BaseDaoCoroutine<Table>.selectWhereAsync(where: String, clause: String) =
        coroutineIOAsync {
            rawQueryList(
                SimpleSQLiteQuery(
                    "select * from ${Table::class.java.simpleName} where \"${where.replace("\"", "\"\"")}\" = ?",
                    arrayOf<Any?>(clause)
                )
            )
        }
}
