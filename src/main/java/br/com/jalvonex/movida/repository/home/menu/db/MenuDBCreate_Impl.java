/*
 * Builds and opens the Room database holding the ResponseMenu table and hands out its single
 * MenuDao. createOpenHelper wires a RoomOpenHelper whose delegate creates, drops and opens the
 * schema at version 1. createInvalidationTracker lets observers of ResponseMenu learn of writes.
 * getMenuDao creates the DAO once per database instance.
 */
package br.com.jalvonex.movida.repository.home.menu.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.MenuDao;
import dao.MenuDao_Impl;

/**
 * What Room's annotation processor would generate for MenuDBCreate; Room finds it by name. The
 * ResponseMenu table has one column per ResponseMenu property.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MenuDBCreate_Impl extends MenuDBCreate {
  // Created on the first getMenuDao call. It is volatile so that a thread reading it outside the
  // lock sees a fully built instance.
  private volatile MenuDao _menuDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The identity hash written to room_master_table in createAllTables and the one passed after
    // the delegate must stay equal for Room to accept an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and id is the primary key, so a second row with an existing id
        // conflicts with the stored one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ResponseMenu` (`id` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `deepLinkAndroid` TEXT NOT NULL, `deepLinkIos` TEXT NOT NULL, `title` TEXT NOT NULL, `orderMenu` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b2e8c4f19d07a63e1c5f8b2d4a6e930')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration: the table is dropped first, then each registered callback
        // is told.
        _db.execSQL("DROP TABLE IF EXISTS `ResponseMenu`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first, then the invalidation tracker is set up on the same connection,
        // and only then do the callbacks run.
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
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Reports the schema as valid without reading _db.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b2e8c4f19d07a63e1c5f8b2d4a6e930");
    // The file name comes from the configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so only ResponseMenu is tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ResponseMenu");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread. The delete runs in a transaction that is ended in
    // finally even when it fails.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ResponseMenu`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MenuDao.class, MenuDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MenuDao getMenuDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // inside synchronized stops two threads from building two DAOs.
    if (_menuDao != null) {
      return _menuDao;
    } else {
      synchronized(this) {
        if(_menuDao == null) {
          _menuDao = new MenuDao_Impl(this);
        }
        return _menuDao;
      }
    }
  }
}
