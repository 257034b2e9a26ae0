/*
 * Defines the migration from schema version 4 to 5. It runs dropTable for the old Usuario table,
 * then creates RawSession with an integer _id primary key and a nullable session text column.
 */
@file:JvmName("SessionDataBaseKt")

package velralin.com.baseproject.coreUi.repository.dataBase.userSession

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import velralin.com.baseproject.coreUi.repository.base.database.dropTable

val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.dropTable("Usuario")
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `RawSession` "
                    + "(`_id` INTEGER NOT NULL, "
                    + "`session` TEXT, "
                    + "PRIMARY KEY(`_id`))"
        )
    }
}
