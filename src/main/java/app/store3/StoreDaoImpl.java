/*
 * Stores StoreResponse.StoreData rows in the `StoreData` table through Room. The constructor
 * builds three statement adapters once, one each for insert, update and delete. Each holds its SQL
 * and copies an entity's 29 fields into positional parameters, while readEntity turns a cursor row
 * back into an entity. Write methods wrap one adapter call in a begin / mark-successful / end
 * transaction, so a thrown error rolls the write back, and return SQLite row ids where the
 * signature asks. Read methods run whatever SupportSQLiteQuery the caller builds, close the cursor
 * in a finally block, and either take column 0 as longs or map rows to entities. Every method
 * first checks that it is not running inside a suspending transaction, and all of them share the
 * single RoomDatabase in __db.
 */
package app.store3;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import store.StoreResponse;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StoreDaoImpl implements StoreDao {
  // Database that every query and transaction in this DAO goes through; the three adapters are
  // bound to this same instance in the constructor.
  private final RoomDatabase __db;

  // Binds and runs the INSERT OR REPLACE statement; all four insert overloads go through this one
  // adapter.
  private final EntityInsertionAdapter<StoreResponse.StoreData> __insertionAdapterOfStoreData;

  // Deletes by `_id` alone; every other field of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter<StoreResponse.StoreData> __deletionAdapterOfStoreData;

  // Overwrites every column of the row whose `_id` equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<StoreResponse.StoreData> __updateAdapterOfStoreData;

  // Builds all three adapters eagerly against the given database, so the DAO is usable as soon as
  // it is constructed.
  public StoreDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: createQuery supplies the SQL, and bind fills its 29 placeholders from one
    // entity.
    this.__insertionAdapterOfStoreData = new EntityInsertionAdapter<StoreResponse.StoreData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that collides with an existing key replace that row instead
        // of failing. nullif(?, 0) turns a bound id of 0 into NULL, so an entity whose get_id() is
        // 0 is written without an explicit id; for an INTEGER PRIMARY KEY column SQLite then
        // assigns a fresh row id.
        return "INSERT OR REPLACE INTO `StoreData` (`fILIALID`,`sIGLA`,`iATA`,`eXTCODE`,`aIRPORT`,`nOME`,`eNDERECO`,`nUMERO`,`cOMPLEMENTO`,`uF`,`eSTADO`,`cIDADE`,`bAIRRO`,`cEP`,`dDI`,`dDD`,`fONE`,`fAX`,`hORARIO_ATENDIMENTO`,`eMAIL`,`lATITUDE`,`lONGITUDE`,`lOCALIDADE`,`rEFERENCIAS`,`mAPA`,`tEXTOCIDADE`,`tAGS`,`is24h`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoreResponse.StoreData value) {
        // Each nullable String field binds SQL NULL when absent rather than passing null to
        // bindString, which rejects it.
        if (value.getFilialId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFilialId());
        }
        if (value.getSigla() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSigla());
        }
        if (value.getIata() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIata());
        }
        if (value.getExtCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExtCode());
        }
        if (value.getAirport() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAirport());
        }
        if (value.getNome() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNome());
        }
        if (value.getEndereco() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndereco());
        }
        if (value.getNumero() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNumero());
        }
        if (value.getComplemento() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getComplemento());
        }
        if (value.getUf() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUf());
        }
        if (value.getEstado() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEstado());
        }
        if (value.getCidade() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCidade());
        }
        if (value.getBairro() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBairro());
        }
        if (value.getCep() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCep());
        }
        if (value.getDdi() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDdi());
        }
        if (value.getDdd() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDdd());
        }
        if (value.getFone() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFone());
        }
        if (value.getFax() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFax());
        }
        if (value.getHorarioAtendimento() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getHorarioAtendimento());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEmail());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLongitude());
        }
        if (value.getLocalidade() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLocalidade());
        }
        if (value.getReferencias() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getReferencias());
        }
        if (value.getMapa() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getMapa());
        }
        if (value.getTextoCidade() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getTextoCidade());
        }
        if (value.getTags() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTags());
        }
        // is24h is a String here and is stored as text, not as a boolean or integer.
        if (value.is24h() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.is24h());
        }
        // The id is bound with no null check; a value of 0 becomes NULL through the nullif in the
        // SQL, e.g. 0 inserts with a new id while 12 inserts or replaces row 12.
        stmt.bindLong(29, value.get_id());
      }
    };
    // Delete adapter: one placeholder, filled with the entity's id.
    this.__deletionAdapterOfStoreData = new EntityDeletionOrUpdateAdapter<StoreResponse.StoreData>(__db) {
      @Override
      public String createQuery() {
        // Only the `_id` match matters, so an entity with just its id set is enough to delete a
        // row; an id that matches nothing deletes nothing.
        return "DELETE FROM `StoreData` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoreResponse.StoreData value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    // Update adapter: 29 SET placeholders followed by one WHERE placeholder.
    this.__updateAdapterOfStoreData = new EntityDeletionOrUpdateAdapter<StoreResponse.StoreData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement with an error, which the
        // update method's transaction then rolls back; an id that matches no row changes nothing
        // and raises no error.
        return "UPDATE OR ABORT `StoreData` SET `fILIALID` = ?,`sIGLA` = ?,`iATA` = ?,`eXTCODE` = ?,`aIRPORT` = ?,`nOME` = ?,`eNDERECO` = ?,`nUMERO` = ?,`cOMPLEMENTO` = ?,`uF` = ?,`eSTADO` = ?,`cIDADE` = ?,`bAIRRO` = ?,`cEP` = ?,`dDI` = ?,`dDD` = ?,`fONE` = ?,`fAX` = ?,`hORARIO_ATENDIMENTO` = ?,`eMAIL` = ?,`lATITUDE` = ?,`lONGITUDE` = ?,`lOCALIDADE` = ?,`rEFERENCIAS` = ?,`mAPA` = ?,`tEXTOCIDADE` = ?,`tAGS` = ?,`is24h` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoreResponse.StoreData value) {
        // Positions 1 to 28 use the same binding as the insert adapter; the two id binds follow.
        if (value.getFilialId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFilialId());
        }
        if (value.getSigla() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSigla());
        }
        if (value.getIata() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIata());
        }
        if (value.getExtCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExtCode());
        }
        if (value.getAirport() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAirport());
        }
        if (value.getNome() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNome());
        }
        if (value.getEndereco() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndereco());
        }
        if (value.getNumero() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNumero());
        }
        if (value.getComplemento() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getComplemento());
        }
        if (value.getUf() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUf());
        }
        if (value.getEstado() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEstado());
        }
        if (value.getCidade() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCidade());
        }
        if (value.getBairro() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBairro());
        }
        if (value.getCep() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCep());
        }
        if (value.getDdi() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDdi());
        }
        if (value.getDdd() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDdd());
        }
        if (value.getFone() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFone());
        }
        if (value.getFax() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFax());
        }
        if (value.getHorarioAtendimento() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getHorarioAtendimento());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEmail());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLongitude());
        }
        if (value.getLocalidade() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLocalidade());
        }
        if (value.getReferencias() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getReferencias());
        }
        if (value.getMapa() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getMapa());
        }
        if (value.getTextoCidade() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getTextoCidade());
        }
        if (value.getTags() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTags());
        }
        if (value.is24h() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.is24h());
        }
        // Position 29 is the SET value for `_id` and position 30 the WHERE key. Binding the same
        // id to both keeps the row's id unchanged, e.g. id 7 gives SET `_id` = 7 ... WHERE `_id` =
        // 7.
        stmt.bindLong(29, value.get_id());
        stmt.bindLong(30, value.get_id());
      }
    };
  }

  @Override
  public void delete(final StoreResponse.StoreData data) {
    // Room check that throws if this blocking call is made from inside a suspending transaction on
    // the same database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the DELETE. If it throws, the success mark below is
      // skipped and endTransaction rolls back.
      __deletionAdapterOfStoreData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing only if setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public long count(SupportSQLiteQuery sQuery) {
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory, and null passes no cancellation
    // signal. The cursor stays open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, sQuery, false, null);
    try {
      // An empty result leaves the cursor unable to move to a first row, so the zero branch is
      // taken.
      if(_cursor.moveToFirst()) {
        final long _result = _cursor.getLong(0);
        return _result;
      } else {
        final long _result = 0L;
        return _result;
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public long insert(final StoreResponse.StoreData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds through the shared insert adapter, so the nullif id rule and the OR REPLACE conflict
      // rule both apply.
      long _result = __insertionAdapterOfStoreData.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] deleteAll(SupportSQLiteQuery sQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sQuery, false, null);
    try {
      // The array is sized from getCount up front, so each row fills one slot and the index never
      // passes the end.
      long[] _result = new long[_cursor.getCount()];
      int _index = 0;
      // moveToNext starts from before the first row, so the first call lands on row 0 and the loop
      // ends after the last row.
      while(_cursor.moveToNext()) {
        final long _item;
        _item = _cursor.getLong(0);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public long[] insert(final StoreResponse.StoreData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One statement is reused for every element, and the array has one id per entity, e.g. three
      // entities give three ids.
      long[] _result = __insertionAdapterOfStoreData.insertAndReturnIdsArray(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public StoreResponse.StoreData rawQuery(SupportSQLiteQuery sQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sQuery, false, null);
    try {
      if(_cursor.moveToFirst()) {
        final StoreResponse.StoreData _resultConverted;
        // readEntity reads from the row the cursor currently points at, which moveToFirst just
        // set.
        _resultConverted = readEntity(_cursor);
        return _resultConverted;
      } else {
        final StoreResponse.StoreData _resultConverted = null;
        return _resultConverted;
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public StoreResponse.StoreData selectByID(SupportSQLiteQuery sQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sQuery, false, null);
    try {
      if(_cursor.moveToFirst()) {
        final StoreResponse.StoreData _resultConverted;
        _resultConverted = readEntity(_cursor);
        return _resultConverted;
      } else {
        final StoreResponse.StoreData _resultConverted = null;
        return _resultConverted;
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public void update(final StoreResponse.StoreData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the update once for this entity.
      __updateAdapterOfStoreData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StoreResponse.StoreData> rawQueryList(SupportSQLiteQuery sQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sQuery, false, null);
    try {
      // Capacity is preset to the row count so the list does not need to grow while filling.
      List<StoreResponse.StoreData> _resultList = new ArrayList<StoreResponse.StoreData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StoreResponse.StoreData _item;
        _item = readEntity(_cursor);
        _resultList.add(_item);
      }
      return _resultList;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public long rawQueryWithoutReturn(SupportSQLiteQuery sQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sQuery, false, null);
    try {
      if(_cursor.moveToFirst()) {
        final long _result = _cursor.getLong(0);
        return _result;
      } else {
        final long _result = 0L;
        return _result;
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<StoreResponse.StoreData> selectAll(SupportSQLiteQuery sQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sQuery, false, null);
    try {
      List<StoreResponse.StoreData> _resultList = new ArrayList<StoreResponse.StoreData>(_cursor.getCount());
      // Each iteration builds a new entity, so list elements never share state.
      while(_cursor.moveToNext()) {
        final StoreResponse.StoreData _item;
        _item = readEntity(_cursor);
        _resultList.add(_item);
      }
      return _resultList;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public long[] insert(final List<? extends StoreResponse.StoreData> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty list commits an empty transaction and returns an empty array.
      long[] _result = __insertionAdapterOfStoreData.insertAndReturnIdsArray(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final ArrayList<StoreResponse.StoreData> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfStoreData.insertAndReturnIdsArray(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Builds one entity from the cursor's current row, so callers must already have moved the cursor
  // onto a row. Column indices are looked up by name on each call, so a query may list columns in
  // any order or leave some out.
  private StoreResponse.StoreData readEntity(Cursor _cursor) {
    final StoreResponse.StoreData _entity;
    // getColumnIndex returns -1 for a column absent from the result set, which each check below
    // treats as missing.
    final int _cursorIndexOfFilialId = _cursor.getColumnIndex("fILIALID");
    final int _cursorIndexOfSigla = _cursor.getColumnIndex("sIGLA");
    final int _cursorIndexOfIata = _cursor.getColumnIndex("iATA");
    final int _cursorIndexOfExtCode = _cursor.getColumnIndex("eXTCODE");
    final int _cursorIndexOfAirport = _cursor.getColumnIndex("aIRPORT");
    final int _cursorIndexOfNome = _cursor.getColumnIndex("nOME");
    final int _cursorIndexOfEndereco = _cursor.getColumnIndex("eNDERECO");
    final int _cursorIndexOfNumero = _cursor.getColumnIndex("nUMERO");
    final int _cursorIndexOfComplemento = _cursor.getColumnIndex("cOMPLEMENTO");
    final int _cursorIndexOfUf = _cursor.getColumnIndex("uF");
    final int _cursorIndexOfEstado = _cursor.getColumnIndex("eSTADO");
    final int _cursorIndexOfCidade = _cursor.getColumnIndex("cIDADE");
    final int _cursorIndexOfBairro = _cursor.getColumnIndex("bAIRRO");
    final int _cursorIndexOfCep = _cursor.getColumnIndex("cEP");
    final int _cursorIndexOfDdi = _cursor.getColumnIndex("dDI");
    final int _cursorIndexOfDdd = _cursor.getColumnIndex("dDD");
    final int _cursorIndexOfFone = _cursor.getColumnIndex("fONE");
    final int _cursorIndexOfFax = _cursor.getColumnIndex("fAX");
    final int _cursorIndexOfHorarioAtendimento = _cursor.getColumnIndex("hORARIO_ATENDIMENTO");
    final int _cursorIndexOfEmail = _cursor.getColumnIndex("eMAIL");
    final int _cursorIndexOfLatitude = _cursor.getColumnIndex("lATITUDE");
    final int _cursorIndexOfLongitude = _cursor.getColumnIndex("lONGITUDE");
    final int _cursorIndexOfLocalidade = _cursor.getColumnIndex("lOCALIDADE");
    final int _cursorIndexOfReferencias = _cursor.getColumnIndex("rEFERENCIAS");
    final int _cursorIndexOfMapa = _cursor.getColumnIndex("mAPA");
    final int _cursorIndexOfTextoCidade = _cursor.getColumnIndex("tEXTOCIDADE");
    final int _cursorIndexOfTags = _cursor.getColumnIndex("tAGS");
    final int _cursorIndexOfIs24h = _cursor.getColumnIndex("is24h");
    final int _cursorIndexOfId = _cursor.getColumnIndex("_id");
    final String _tmpFilialId;
    // A missing column and a SQL NULL both give a null field, so a partial projection such as
    // SELECT `sIGLA`, `nOME` still produces an entity with the other fields null.
    if (_cursorIndexOfFilialId == -1 || _cursor.isNull(_cursorIndexOfFilialId)) {
      _tmpFilialId = null;
    } else {
      _tmpFilialId = _cursor.getString(_cursorIndexOfFilialId);
    }
    final String _tmpSigla;
    if (_cursorIndexOfSigla == -1 || _cursor.isNull(_cursorIndexOfSigla)) {
      _tmpSigla = null;
    } else {
      _tmpSigla = _cursor.getString(_cursorIndexOfSigla);
    }
    final String _tmpIata;
    if (_cursorIndexOfIata == -1 || _cursor.isNull(_cursorIndexOfIata)) {
      _tmpIata = null;
    } else {
      _tmpIata = _cursor.getString(_cursorIndexOfIata);
    }
    final String _tmpExtCode;
    if (_cursorIndexOfExtCode == -1 || _cursor.isNull(_cursorIndexOfExtCode)) {
      _tmpExtCode = null;
    } else {
      _tmpExtCode = _cursor.getString(_cursorIndexOfExtCode);
    }
    final String _tmpAirport;
    if (_cursorIndexOfAirport == -1 || _cursor.isNull(_cursorIndexOfAirport)) {
      _tmpAirport = null;
    } else {
      _tmpAirport = _cursor.getString(_cursorIndexOfAirport);
    }
    final String _tmpNome;
    if (_cursorIndexOfNome == -1 || _cursor.isNull(_cursorIndexOfNome)) {
      _tmpNome = null;
    } else {
      _tmpNome = _cursor.getString(_cursorIndexOfNome);
    }
    final String _tmpEndereco;
    if (_cursorIndexOfEndereco == -1 || _cursor.isNull(_cursorIndexOfEndereco)) {
      _tmpEndereco = null;
    } else {
      _tmpEndereco = _cursor.getString(_cursorIndexOfEndereco);
    }
    final String _tmpNumero;
    if (_cursorIndexOfNumero == -1 || _cursor.isNull(_cursorIndexOfNumero)) {
      _tmpNumero = null;
    } else {
      _tmpNumero = _cursor.getString(_cursorIndexOfNumero);
    }
    final String _tmpComplemento;
    if (_cursorIndexOfComplemento == -1 || _cursor.isNull(_cursorIndexOfComplemento)) {
      _tmpComplemento = null;
    } else {
      _tmpComplemento = _cursor.getString(_cursorIndexOfComplemento);
    }
    final String _tmpUf;
    if (_cursorIndexOfUf == -1 || _cursor.isNull(_cursorIndexOfUf)) {
      _tmpUf = null;
    } else {
      _tmpUf = _cursor.getString(_cursorIndexOfUf);
    }
    final String _tmpEstado;
    if (_cursorIndexOfEstado == -1 || _cursor.isNull(_cursorIndexOfEstado)) {
      _tmpEstado = null;
    } else {
      _tmpEstado = _cursor.getString(_cursorIndexOfEstado);
    }
    final String _tmpCidade;
    if (_cursorIndexOfCidade == -1 || _cursor.isNull(_cursorIndexOfCidade)) {
      _tmpCidade = null;
    } else {
      _tmpCidade = _cursor.getString(_cursorIndexOfCidade);
    }
    final String _tmpBairro;
    if (_cursorIndexOfBairro == -1 || _cursor.isNull(_cursorIndexOfBairro)) {
      _tmpBairro = null;
    } else {
      _tmpBairro = _cursor.getString(_cursorIndexOfBairro);
    }
    final String _tmpCep;
    if (_cursorIndexOfCep == -1 || _cursor.isNull(_cursorIndexOfCep)) {
      _tmpCep = null;
    } else {
      _tmpCep = _cursor.getString(_cursorIndexOfCep);
    }
    final String _tmpDdi;
    if (_cursorIndexOfDdi == -1 || _cursor.isNull(_cursorIndexOfDdi)) {
      _tmpDdi = null;
    } else {
      _tmpDdi = _cursor.getString(_cursorIndexOfDdi);
    }
    final String _tmpDdd;
    if (_cursorIndexOfDdd == -1 || _cursor.isNull(_cursorIndexOfDdd)) {
      _tmpDdd = null;
    } else {
      _tmpDdd = _cursor.getString(_cursorIndexOfDdd);
    }
    final String _tmpFone;
    if (_cursorIndexOfFone == -1 || _cursor.isNull(_cursorIndexOfFone)) {
      _tmpFone = null;
    } else {
      _tmpFone = _cursor.getString(_cursorIndexOfFone);
    }
    final String _tmpFax;
    if (_cursorIndexOfFax == -1 || _cursor.isNull(_cursorIndexOfFax)) {
      _tmpFax = null;
    } else {
      _tmpFax = _cursor.getString(_cursorIndexOfFax);
    }
    final String _tmpHorarioAtendimento;
    if (_cursorIndexOfHorarioAtendimento == -1 || _cursor.isNull(_cursorIndexOfHorarioAtendimento)) {
      _tmpHorarioAtendimento = null;
    } else {
      _tmpHorarioAtendimento = _cursor.getString(_cursorIndexOfHorarioAtendimento);
    }
    final String _tmpEmail;
    if (_cursorIndexOfEmail == -1 || _cursor.isNull(_cursorIndexOfEmail)) {
      _tmpEmail = null;
    } else {
      _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
    }
    final String _tmpLatitude;
    if (_cursorIndexOfLatitude == -1 || _cursor.isNull(_cursorIndexOfLatitude)) {
      _tmpLatitude = null;
    } else {
      _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
    }
    final String _tmpLongitude;
    if (_cursorIndexOfLongitude == -1 || _cursor.isNull(_cursorIndexOfLongitude)) {
      _tmpLongitude = null;
    } else {
      _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
    }
    final String _tmpLocalidade;
    if (_cursorIndexOfLocalidade == -1 || _cursor.isNull(_cursorIndexOfLocalidade)) {
      _tmpLocalidade = null;
    } else {
      _tmpLocalidade = _cursor.getString(_cursorIndexOfLocalidade);
    }
    final String _tmpReferencias;
    if (_cursorIndexOfReferencias == -1 || _cursor.isNull(_cursorIndexOfReferencias)) {
      _tmpReferencias = null;
    } else {
      _tmpReferencias = _cursor.getString(_cursorIndexOfReferencias);
    }
    final String _tmpMapa;
    if (_cursorIndexOfMapa == -1 || _cursor.isNull(_cursorIndexOfMapa)) {
      _tmpMapa = null;
    } else {
      _tmpMapa = _cursor.getString(_cursorIndexOfMapa);
    }
    final String _tmpTextoCidade;
    if (_cursorIndexOfTextoCidade == -1 || _cursor.isNull(_cursorIndexOfTextoCidade)) {
      _tmpTextoCidade = null;
    } else {
      _tmpTextoCidade = _cursor.getString(_cursorIndexOfTextoCidade);
    }
    final String _tmpTags;
    if (_cursorIndexOfTags == -1 || _cursor.isNull(_cursorIndexOfTags)) {
      _tmpTags = null;
    } else {
      _tmpTags = _cursor.getString(_cursorIndexOfTags);
    }
    // is24h comes back as text, matching how the adapters bind it.
    final String _tmpIs24h;
    if (_cursorIndexOfIs24h == -1 || _cursor.isNull(_cursorIndexOfIs24h)) {
      _tmpIs24h = null;
    } else {
      _tmpIs24h = _cursor.getString(_cursorIndexOfIs24h);
    }
    // The constructor takes the 28 text fields in column order; `_id` is not among them and is set
    // afterwards.
    _entity = new StoreResponse.StoreData(_tmpFilialId,_tmpSigla,_tmpIata,_tmpExtCode,_tmpAirport,_tmpNome,_tmpEndereco,_tmpNumero,_tmpComplemento,_tmpUf,_tmpEstado,_tmpCidade,_tmpBairro,_tmpCep,_tmpDdi,_tmpDdd,_tmpFone,_tmpFax,_tmpHorarioAtendimento,_tmpEmail,_tmpLatitude,_tmpLongitude,_tmpLocalidade,_tmpReferencias,_tmpMapa,_tmpTextoCidade,_tmpTags,_tmpIs24h);
    // When `_id` was not selected, the id is left as the constructor leaves it.
    if (_cursorIndexOfId != -1) {
      // The id is read with getInt and passed to set_id.
      _entity.set_id(_cursor.getInt(_cursorIndexOfId));
    }
    return _entity;
  }

  // Returns an empty list because every column maps to a String or the numeric id, so no type
  // converters are involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
