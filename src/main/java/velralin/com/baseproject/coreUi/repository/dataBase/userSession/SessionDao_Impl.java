/*
 * Stores RawSession rows, an integer _id plus a nullable session string, in a Room table through
 * three precompiled statement adapters, and maps query rows back into RawSession objects. Each
 * insert, delete and update call runs its adapter inside a transaction that is marked successful
 * only after the statement returns, so a thrown exception reaches endTransaction unmarked and
 * nothing is committed. The read methods run a query built by the caller. They either turn rows
 * into entities through one shared cursor converter or read column 0 as a long, and they close the
 * cursor on every path.
 */
package velralin.com.baseproject.coreUi.repository.dataBase.userSession;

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

import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.RawSession;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionDao_Impl implements SessionDao {
  // One database shared by the three adapters and every query method; each data method first
  // asserts that no suspending transaction is active on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RawSession> __insertionAdapterOfRawSession;

  private final EntityDeletionOrUpdateAdapter<RawSession> __deletionAdapterOfRawSession;

  private final EntityDeletionOrUpdateAdapter<RawSession> __updateAdapterOfRawSession;

  public SessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes a row whose _id already exists overwrite the stored row instead of
    // raising a conflict.
    this.__insertionAdapterOfRawSession = new EntityInsertionAdapter<RawSession>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RawSession` (`_id`,`session`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RawSession value) {
        stmt.bindLong(1, value.get_id());
        // bindString does not take null, so a missing session is stored as SQL NULL.
        if (value.getSession() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSession());
        }
      }
    };
    // Rows are matched by _id alone; the session value plays no part in which row is removed.
    this.__deletionAdapterOfRawSession = new EntityDeletionOrUpdateAdapter<RawSession>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `RawSession` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RawSession value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    // The new _id and the WHERE key both come from get_id(), so an update can never move a row to
    // another key. OR ABORT turns a constraint violation into an exception, which leaves the
    // transaction unmarked.
    this.__updateAdapterOfRawSession = new EntityDeletionOrUpdateAdapter<RawSession>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `RawSession` SET `_id` = ?,`session` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RawSession value) {
        stmt.bindLong(1, value.get_id());
        if (value.getSession() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSession());
        }
        stmt.bindLong(3, value.get_id());
      }
    };
  }

  // Looks columns up by name on each call. A column absent from the result (index -1) keeps the
  // value set by new RawSession(), so a query selecting only session yields entities whose _id was
  // never set from the cursor.
  private RawSession __entityCursorConverter_velralinComBaseprojectCoreUiRepositoryDataBaseUserSessionModelsRawSession(
      final Cursor cursor) {
    final int _cursorIndexOf_id = cursor.getColumnIndex("_id");
    final int _cursorIndexOf_session = cursor.getColumnIndex("session");
    final RawSession _entity;
    _entity = new RawSession();
    if (_cursorIndexOf_id != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOf_id);
      _entity.set_id(_tmp);
    }
    if (_cursorIndexOf_session != -1) {
      final String _tmp_1;
      // Checks for NULL first so a stored NULL comes back as null rather than as a read string.
      if (cursor.isNull(_cursorIndexOf_session)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOf_session);
      }
      _entity.setSession(_tmp_1);
    }
    return _entity;
  }

  // Both columns map to an int and a String, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final RawSession user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row.
      long _retId = __insertionAdapterOfRawSession.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _retId;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final RawSession... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfRawSession.insertAndReturnIdsArray(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final ArrayList<RawSession> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfRawSession.insertAndReturnIdsArray(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final List<? extends RawSession> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfRawSession.insertAndReturnIdsArray(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RawSession user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRawSession.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RawSession user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRawSession.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RawSession rawQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final RawSession result;
      if (_cursor.moveToFirst()) {
        result = __entityCursorConverter_velralinComBaseprojectCoreUiRepositoryDataBaseUserSessionModelsRawSession(_cursor);
      } else {
        result = null;
      }
      return result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public RawSession selectByID(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final RawSession result;
      if (_cursor.moveToFirst()) {
        result = __entityCursorConverter_velralinComBaseprojectCoreUiRepositoryDataBaseUserSessionModelsRawSession(_cursor);
      } else {
        result = null;
      }
      return result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<RawSession> rawQueryList(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<RawSession> _result = new ArrayList<RawSession>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RawSession _item;
        _item = __entityCursorConverter_velralinComBaseprojectCoreUiRepositoryDataBaseUserSessionModelsRawSession(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<RawSession> selectAll(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<RawSession> _result = new ArrayList<RawSession>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RawSession _item;
        _item = __entityCursorConverter_velralinComBaseprojectCoreUiRepositoryDataBaseUserSessionModelsRawSession(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public long rawQueryWithoutReturn(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final long result;
      if (_cursor.moveToFirst()) {
        result = _cursor.getLong(0);
      } else {
        result = 0;
      }
      return result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public long count(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final long result;
      if (_cursor.moveToFirst()) {
        result = _cursor.getLong(0);
      } else {
        result = 0;
      }
      return result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public long[] deleteAll(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final long[] result = new long[_cursor.getCount()];
      int index = 0;
      while (_cursor.moveToNext()) {
        final long _item = _cursor.getLong(0);
        result[index] = _item;
        index ++;
      }
      return result;
    } finally {
      _cursor.close();
    }
  }
}
