/*
 * Gives each Room database subclass the fixed file name "appMovida.db", passing the caller's
 * context and optional migrations straight to BaseDB.
 */
package velralin.com.baseproject.coreUi.repository.dataBase.base

import android.content.Context

import androidx.room.RoomDatabase
import androidx.room.migration.Migration

import velralin.com.baseproject.coreUi.repository.base.database.BaseDB

open class BaseCreate<Create : RoomDatabase>(
    context: Context,
    migrations: Array<Migration>? = null
) : BaseDB<Create>(context, "appMovida.db", migrations)
