/*
 * Opens a Room database whose class comes from the type argument a subclass gives BaseDB; init
 * builds it once, and getDb exposes it, under the name getDatabase for Java callers.
 */
package velralin.com.baseproject.coreUi.repository.base.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.lang.reflect.ParameterizedType

/**
 * [T]           -> Entidade que extende a @RoomDatabase
 *
 * **/
open class BaseDB<T : RoomDatabase>(
    context: Context,
    dataBaseName: String = "app_database",
    migrations: Array<Migration>? = null,
    destructiveMigration: Boolean = false
) {
    protected val db: T

    @JvmName("getDatabase")
    fun getDb(): T = db

    init {
        val builder = Room.databaseBuilder(
            context,
            getClassByT(),
            dataBaseName
        )
            .addCallback(object : RoomDatabase.Callback() {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    super.onCreate(db)
                }

                override fun onOpen(db: SupportSQLiteDatabase) {
                    super.onOpen(db)
                }
            })

        // Destructive fallback wins: when it is set, migrations is ignored.
        if (destructiveMigration) builder.fallbackToDestructiveMigration()
        else if (migrations != null && migrations.isNotEmpty()) builder.addMigrations(*migrations)

        db = builder.build()
    }

    /**
     * Needs a subclass that fixes T, e.g. class AppDb : BaseDB<MyDb>(ctx); a direct BaseDB<MyDb>
     * instance has no ParameterizedType superclass, so the cast throws.
     */
    private fun getClassByT(): Class<T> =
        (javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<T>
}
