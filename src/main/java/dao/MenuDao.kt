/*
 * Room DAO over the ResponseMenu table: read every row, insert a list that replaces rows clashing
 * on a key, and delete all rows.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.jalvonex.movida.repository.home.menu.response.ResponseMenu

/**
 * The cached header menu (MenuDBCreate).
 */
@Dao
interface MenuDao {
    @Query("SELECT * FROM ResponseMenu")
    fun getAll(): List<ResponseMenu>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<ResponseMenu>)

    @Query("DELETE FROM ResponseMenu")
    fun deleteAll()
}
