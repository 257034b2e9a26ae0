/*
 * Builds SQL for the raw-query methods of BaseDao and runs it through extension functions on
 * BaseDao. Functions with a reified Table take the table name from the entity class's simple name,
 * so they fit only tables named exactly after their class; the others take the name as a string.
 * Search values are bound as ? arguments, while table and column names are pasted into the SQL
 * text, so those must be valid identifiers.
 */
package velralin.com.baseproject.coreUi.repository.base.database

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

object Functions {
    /**
     * These string-named variants serve tables whose name is not the entity's class name.
     */
    fun getQueryDeleteTable(tableName: String): SupportSQLiteQuery {
        val query = "delete from $tableName"
        return SimpleSQLiteQuery(query)
    }

    fun getQuerySelectAll(tableName: String): SupportSQLiteQuery {
        val query = "select * from $tableName"
        return SimpleSQLiteQuery(query)
    }

    fun getQuerySelectByColumn(tableName: String, column: String, search: String): SupportSQLiteQuery {
        val query = "select * from $tableName where $column = ?"
        return SimpleSQLiteQuery(query, arrayOf<Any?>(search))
    }

    inline fun <reified Table> tableName(): String {
        return Table::class.java.simpleName
    }

    /**
     * The call inside goes to the member selectAll(SupportSQLiteQuery), since its argument type
     * differs from this String overload, so there is no recursion.
     */
    fun <Table> BaseDao<Table>.selectAll(
        tableName: String
    ): List<Table>? =
        this.selectAll(
            getQuerySelectAll(
                tableName
            )
        )

    /**
     * The query string is run with no bound arguments, so any values must already be in its text.
     */
    fun <Table> BaseDao<Table>.queryList(
        query: String
    ): List<Table>? =
        rawQueryList(
            SimpleSQLiteQuery(
                query
            )
        )

    fun <Table> BaseDao<Table>.query(
        query: String
    ): Table? =
        rawQuery(
            SimpleSQLiteQuery(
                query
            )
        )

    /**
     * id is bound as text; against an INTEGER _id column SQLite converts it by affinity, so "5"
     * matches the row with _id 5.
     */
    inline fun <reified Table> BaseDao<Table>.selectByID(
        id: String
    ): Table {
        val query = "select * from ${Table::class.java.simpleName} where _id = ?"
        return this.selectByID(SimpleSQLiteQuery(query, arrayOf<Any?>(id)))
    }

    inline fun <reified Table> getQuerySelectByID(id: String): SupportSQLiteQuery {
        val query = "select * from ${Table::class.java.simpleName} where _id = ?"
        return SimpleSQLiteQuery(query, arrayOf<Any?>(id))
    }

    inline fun <reified Table> getQuerySelectWhere(where: String, clause: String): SupportSQLiteQuery {
        val query = "select * from ${Table::class.java.simpleName} where $where = ?"
        return SimpleSQLiteQuery(query, arrayOf<Any?>(clause))
    }

    /**
     * The wildcards are joined around the bound value in SQL, so "ab" matches "xaby"; a % or _
     * inside search still acts as a wildcard.
     */
    inline fun <reified Table> getQuerySelectWithLike(column: String, search: String): SupportSQLiteQuery {
        val query = "select * from ${Table::class.java.simpleName} where $column like '%' || ? || '%'"
        return SimpleSQLiteQuery(query, arrayOf<Any?>(search))
    }

    inline fun <reified Table> BaseDao<Table>.selectWhere(
        where: String,
        clause: String
    ): List<Table>? {
        val query = "select * from ${Table::class.java.simpleName} where $where = ?"
        return rawQueryList(SimpleSQLiteQuery(query, arrayOf<Any?>(clause)))
    }

    inline fun <reified Table> BaseDao<Table>.selectAll(): List<Table>? {
        val query = "select * from ${Table::class.java.simpleName}"
        return this.selectAll(SimpleSQLiteQuery(query))
    }

    inline fun <reified Table> BaseDao<Table>.count(): Long {
        val query = "select count(*) from ${Table::class.java.simpleName}"
        return this.count(SimpleSQLiteQuery(query))
    }

    inline fun <reified Table> BaseDao<Table>.deleteAll(): LongArray {
        val query = "delete from ${Table::class.java.simpleName}"
        return this.deleteAll(SimpleSQLiteQuery(query))
    }

    inline fun <reified Table> getQueryDeleteTable(): SupportSQLiteQuery {
        val query = "delete from ${Table::class.java.simpleName}"
        return SimpleSQLiteQuery(query)
    }

    inline fun <reified Table> getQuerySelectAll(): SupportSQLiteQuery {
        val query = "select * from ${Table::class.java.simpleName}"
        return SimpleSQLiteQuery(query)
    }

    inline fun <reified Table> getQueryCountFromTable(): SupportSQLiteQuery {
        val query = "select count(*) from ${Table::class.java.simpleName}"
        return SimpleSQLiteQuery(query)
    }

    /**
     * Deletes every row whose whereParan column equals valueForWhere; it only builds the query and
     * leaves running it to the caller.
     */
    inline fun <reified Table> getQueryDeleteTableByID(whereParan: String, valueForWhere: String): SupportSQLiteQuery {
        val query = "delete from ${Table::class.java.simpleName} where $whereParan = ?"
        return SimpleSQLiteQuery(query, arrayOf<Any?>(valueForWhere))
    }

    inline fun <reified Table> getQuerySelectByColumn(column: String, search: String): SupportSQLiteQuery {
        val query = "select * from ${Table::class.java.simpleName} where $column = ?"
        return SimpleSQLiteQuery(query, arrayOf<Any?>(search))
    }
}
