/*
 * Room raw-query shapes for one table type. Each method runs a caller-built SupportSQLiteQuery and
 * maps the resulting rows to Table or to plain numbers.
 */
package velralin.com.baseproject.coreUi.repository.base.database

import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * The raw queries FunctionsCoroutine runs off the main thread.
 */
interface BaseDaoCoroutine<Table> {
    /**
     * Nullable because a query may match no rows.
     */
    @RawQuery
    fun rawQuery(query: SupportSQLiteQuery): Table?

    @RawQuery
    fun rawQueryList(query: SupportSQLiteQuery): List<Table>?

    @RawQuery
    fun selectByID(query: SupportSQLiteQuery): Table

    @RawQuery
    fun selectAll(query: SupportSQLiteQuery): List<Table>

    @RawQuery
    fun deleteAll(query: SupportSQLiteQuery): LongArray

    @RawQuery
    fun count(query: SupportSQLiteQuery): Long
}
