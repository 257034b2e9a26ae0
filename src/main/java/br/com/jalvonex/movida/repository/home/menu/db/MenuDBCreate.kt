/*
 * Room database holding only the ResponseMenu table at schema version 1, with no schema export,
 * and handing out MenuDao for access to it.
 */
package br.com.jalvonex.movida.repository.home.menu.db

import androidx.room.Database
import androidx.room.RoomDatabase
import br.com.jalvonex.movida.repository.home.menu.response.ResponseMenu
import dao.MenuDao

@Database(
    entities = [
        ResponseMenu::class
    ], version = 1, exportSchema = false
)
abstract class MenuDBCreate : RoomDatabase() {
    abstract fun getMenuDao(): MenuDao
}
