/*
 * Migration helper that removes a table by name.
 */
package velralin.com.baseproject.coreUi.repository.base.database

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Drops the table if it exists.
 */
fun SupportSQLiteDatabase.dropTable(tableName: String) {
    // Backticks are doubled so the name stays one quoted identifier. For example, a`b becomes
    // `a``b`.
    execSQL("DROP TABLE IF EXISTS `${tableName.replace("`", "``")}`")
}
