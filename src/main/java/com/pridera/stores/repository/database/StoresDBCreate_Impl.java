/*
 * Builds and opens the Room database behind StoresDBCreate. createOpenHelper wires a
 * RoomOpenHelper delegate that creates the single StoreData table, runs the registered callbacks
 * on create, open and destructive migration, and checks the identity hash. The invalidation
 * tracker watches StoreData, and storeDao hands out one StoreDaoImpl built on first use.
 */
package com.pridera.stores.repository.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.store3.StoreDao;
import app.store3.StoreDaoImpl;

/**
 * What Room's annotation processor would generate for StoresDBCreate; Room finds it by name. The
 * StoreData table has the columns StoreDaoImpl reads and writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StoresDBCreate_Impl extends StoresDBCreate {
  // volatile, so the unsynchronized read in storeDao sees a fully built DAO from another thread.
  private volatile StoreDao _storeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; the hash passed at the end must equal the one stored in room_master_table,
    // or Room will not open the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column except _id is nullable TEXT, including is24h and the coordinates; SQLite
        // fills _id on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StoreData` (`fILIALID` TEXT, `sIGLA` TEXT, `iATA` TEXT, `eXTCODE` TEXT, `aIRPORT` TEXT, `nOME` TEXT, `eNDERECO` TEXT, `nUMERO` TEXT, `cOMPLEMENTO` TEXT, `uF` TEXT, `eSTADO` TEXT, `cIDADE` TEXT, `bAIRRO` TEXT, `cEP` TEXT, `dDI` TEXT, `dDD` TEXT, `fONE` TEXT, `fAX` TEXT, `hORARIO_ATENDIMENTO` TEXT, `eMAIL` TEXT, `lATITUDE` TEXT, `lONGITUDE` TEXT, `lOCALIDADE` TEXT, `rEFERENCIAS` TEXT, `mAPA` TEXT, `tEXTOCIDADE` TEXT, `tAGS` TEXT, `is24h` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so creating again still leaves
        // one stored hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3c1f0d27b5e4c8e9f6d2b1a0c9e8d71')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the table is dropped; the registered callbacks are then told of the destructive
        // migration.
        _db.execSQL("DROP TABLE IF EXISTS `StoreData`");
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
        // The database and the tracker are set before the user callbacks, so a callback can
        // already run queries that are tracked.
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
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a3c1f0d27b5e4c8e9f6d2b1a0c9e8d71");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only writes to StoreData notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "StoreData");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the delete runs synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // If the delete throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls it back.
      _db.execSQL("DELETE FROM `StoreData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // StoreDao needs exactly the converters that StoreDaoImpl lists.
    _typeConvertersMap.put(StoreDao.class, StoreDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public StoreDao storeDao() {
    // Double-checked locking: once the DAO is built the fast path skips the lock, and the second
    // check inside the lock stops two threads from each building one.
    if (_storeDao != null) {
      return _storeDao;
    } else {
      synchronized(this) {
        if(_storeDao == null) {
          _storeDao = new StoreDaoImpl(this);
        }
        return _storeDao;
      }
    }
  }
}
