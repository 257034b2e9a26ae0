/*
 * Keeps the header menu in a local database, accessed through its DAO. Saving wipes the table and
 * rewrites it inside one transaction. Loading turns an empty table into null, and clearing wipes
 * the table outside any transaction.
 */
package repository

import android.content.Context
import br.com.jalvonex.movida.repository.home.menu.db.MenuDBCreate
import br.com.jalvonex.movida.repository.home.menu.response.ResponseMenu
import velralin.com.baseproject.coreUi.repository.base.database.BaseDB

/**
 * Local copy of the header menu, in its own database file. Blocking calls: callers run them off
 * the main thread.
 */
class MenuRepository(context: Context) : BaseDB<MenuDBCreate>(context, "menu_database") {

    /**
     * Replaces the stored menu with the given one.
     */
    fun saveMenu(items: List<ResponseMenu>) {
        // The transaction makes the delete and insert one unit, so an insert that fails rolls back
        // the delete and the old menu stays.
        db.runInTransaction {
            db.getMenuDao().deleteAll()
            db.getMenuDao().insertAll(items)
        }
    }

    /**
     * Null when nothing is stored.
     */
    fun loadMenu(): List<ResponseMenu>? = db.getMenuDao().getAll().takeIf { it.isNotEmpty() }

    fun clearMenu() {
        db.getMenuDao().deleteAll()
    }
}
