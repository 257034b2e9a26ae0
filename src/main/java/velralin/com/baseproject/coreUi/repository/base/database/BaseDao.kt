/*
 * Generic Room DAO contract that concrete DAOs extend for one entity type: raw-query methods take
 * a prebuilt SupportSQLiteQuery, such as those Functions builds, while insert, update and delete
 * are generated from the entity.
 */
package velralin.com.baseproject.coreUi.repository.base.database

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import java.util.ArrayList

interface BaseDao<Table> {
    @RawQuery
    fun rawQuery(query: SupportSQLiteQuery): Table?

    @RawQuery
    fun rawQueryList(query: SupportSQLiteQuery): List<Table>?

    @RawQuery
    fun selectByID(query: SupportSQLiteQuery): Table

    @RawQuery(observedEntities = [])
    fun rawQueryWithoutReturn(query: SupportSQLiteQuery): Long

    @RawQuery
    fun selectAll(query: SupportSQLiteQuery): List<Table>

    @RawQuery
    fun deleteAll(query: SupportSQLiteQuery): LongArray

    @RawQuery
    fun count(query: SupportSQLiteQuery): Long

    /**
     * REPLACE means inserting an entity whose primary key already exists overwrites that row; each
     * returned Long is a row id, one per entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg entities: Table): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entities: List<Table>): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entities: ArrayList<Table>): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entities: Table): Long

    @Update
    fun update(entity: Table)

    @Delete
    fun delete(entity: Table)
}
