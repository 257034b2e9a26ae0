/*
 * Room implementation of AppDBCreate. createOpenHelper wires a RoomOpenHelper delegate that
 * creates both tables on a new file, drops them on a destructive migration, forwards create and
 * open events to registered callbacks, and checks the live schema against the expected columns
 * after migration. The delegate is keyed by schema version 5 and an identity hash, and that hash
 * must equal the one createAllTables writes into room_master_table. The invalidation tracker
 * watches both tables so observers hear of writes. clearAllTables empties them in one transaction.
 * Each DAO accessor builds its DAO lazily and shares it.
 */
package velralin.com.baseproject.coreUi.repository.dataBase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import velralin.com.baseproject.coreUi.repository.dataBase.notification.NotificationDao;
import velralin.com.baseproject.coreUi.repository.dataBase.notification.NotificationDao_Impl;
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.SessionDao;
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.SessionDao_Impl;

/**
 * What Room's annotation processor would generate for AppDBCreate; Room finds it by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDBCreate_Impl extends AppDBCreate {
  // Volatile so the unlocked read in notificationDatabase sees an instance fully built under the
  // lock.
  private volatile NotificationDao _notificationDao;

  // Volatile for the same unlocked read in sessionDatabase.
  private volatile SessionDao _sessionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version passed to Delegate must match the @Database version on AppDBCreate. Room
    // compares the hash given at the end with the one stored in room_master_table on open, and
    // refuses to open a file whose stored hash differs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs for a brand-new file, and IF NOT EXISTS makes it harmless if the table already
        // exists. AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationModel` (`title` TEXT NOT NULL, `messageBody` TEXT, `deepLink` TEXT, `channelName` TEXT NOT NULL, `channelDescription` TEXT NOT NULL, `urlImage` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Same table as MIGRATION_4_5 creates, so upgraded and new databases match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RawSession` (`_id` INTEGER NOT NULL, `session` TEXT, PRIMARY KEY(`_id`))");
        // Room keeps the schema hash in this table and compares it on every open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the hash passed to RoomOpenHelper below, or every later
        // open fails the integrity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '236b95db384298258f0db255daedf76c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration. Both tables are dropped before the callbacks hear of
        // it, and Room then recreates them through createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `NotificationModel`");
        _db.execSQL("DROP TABLE IF EXISTS `RawSession`");
        // mCallbacks is null when no callback was added to the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks run after createAllTables has built the tables, so they can already write to
        // them.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored on RoomDatabase before the tracker is set up, because the
        // tracker installs its own state on this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears FTS sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs restoring after a migration here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // After a migration each table must match the entity exactly, or Room refuses to open.
        final HashMap<String, TableInfo.Column> _columnsNotificationModel = new HashMap<String, TableInfo.Column>(7);
        // Each Column gives the name, type, NOT NULL flag and primary-key position, with 0 meaning
        // not part of the key. So title must be non-null, while messageBody may be null.
        _columnsNotificationModel.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationModel.put("messageBody", new TableInfo.Column("messageBody", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationModel.put("deepLink", new TableInfo.Column("deepLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationModel.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationModel.put("channelDescription", new TableInfo.Column("channelDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationModel.put("urlImage", new TableInfo.Column("urlImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // _id is the only key column, at position 1, and is NOT NULL.
        _columnsNotificationModel.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationModel = new TableInfo("NotificationModel", _columnsNotificationModel, _foreignKeysNotificationModel, _indicesNotificationModel);
        // Reads the live table's columns from the database. A missing table reads as empty,
        // compares unequal and fails validation.
        final TableInfo _existingNotificationModel = TableInfo.read(_db, "NotificationModel");
        if (! _infoNotificationModel.equals(_existingNotificationModel)) {
          // Returning false with expected and found schemas makes Room abort the open with this
          // text.
          return new RoomOpenHelper.ValidationResult(false, "NotificationModel(velralin.com.baseproject.toolbox.system.notification.model.NotificationModel).\n"
                  + " Expected:\n" + _infoNotificationModel + "\n"
                  + " Found:\n" + _existingNotificationModel);
        }
        final HashMap<String, TableInfo.Column> _columnsRawSession = new HashMap<String, TableInfo.Column>(2);
        // _id is NOT NULL and the sole primary key, and session may be null. This matches the
        // CREATE statement above.
        _columnsRawSession.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRawSession.put("session", new TableInfo.Column("session", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRawSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRawSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRawSession = new TableInfo("RawSession", _columnsRawSession, _foreignKeysRawSession, _indicesRawSession);
        final TableInfo _existingRawSession = TableInfo.read(_db, "RawSession");
        if (! _infoRawSession.equals(_existingRawSession)) {
          return new RoomOpenHelper.ValidationResult(false, "RawSession(velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.RawSession).\n"
                  + " Expected:\n" + _infoRawSession + "\n"
                  + " Found:\n" + _existingRawSession);
        }
        // Both tables matched, so the open may proceed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "236b95db384298258f0db255daedf76c");
    // The configured name selects the database file. A null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder decides which SQLite helper implementation backs Room.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps stay empty and only the two entity
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NotificationModel","RawSession");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes, checkpoint and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `NotificationModel`");
      _db.execSQL("DELETE FROM `RawSession`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint flushes the write-ahead log into the main file before VACUUM shrinks it.
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the type converters it declares, so Room can check that they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SessionDao.class, SessionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public NotificationDao notificationDatabase() {
    // Double-checked locking. Once the DAO is set, the fast path skips the lock, and the second
    // check inside the lock stops two threads from each building one.
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  @Override
  public SessionDao sessionDatabase() {
    // Same double-checked locking as notificationDatabase.
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if(_sessionDao == null) {
          _sessionDao = new SessionDao_Impl(this);
        }
        return _sessionDao;
      }
    }
  }
}
