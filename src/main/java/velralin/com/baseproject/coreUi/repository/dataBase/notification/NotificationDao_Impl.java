/*
 * Writes and reads NotificationModel rows for AppDBCreate. The constructor builds three statement
 * adapters once: inserts replace on an id clash, and deletes and updates match by _id. Every write
 * asserts it is not inside a suspending transaction and runs in its own transaction. Every read
 * runs a caller-built SupportSQLiteQuery through DBUtil, maps rows with the shared cursor
 * converter and closes the cursor in finally. bindColumns, bindText and readText keep column order
 * and null handling in one place for both directions.
 */
package velralin.com.baseproject.coreUi.repository.dataBase.notification;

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

import velralin.com.baseproject.toolbox.system.notification.model.NotificationModel;

/**
 * All statements and queries go through the single RoomDatabase passed to the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDao_Impl implements NotificationDao {
  private final RoomDatabase __db;

  // Prepares its INSERT once and reuses it on later calls.
  private final EntityInsertionAdapter<NotificationModel> __insertionAdapterOfNotificationModel;

  // Deletes one row per entity, matched by _id.
  private final EntityDeletionOrUpdateAdapter<NotificationModel> __deletionAdapterOfNotificationModel;

  // Rewrites every column of the row whose _id matches.
  private final EntityDeletionOrUpdateAdapter<NotificationModel> __updateAdapterOfNotificationModel;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationModel = new EntityInsertionAdapter<NotificationModel>(__db) {
      @Override
      public String createQuery() {
        // An _id of 0 becomes NULL through nullif, so SQLite assigns the next id. The pending
        // intent is not a column.
        return "INSERT OR REPLACE INTO `NotificationModel` (`title`,`messageBody`,`deepLink`,`channelName`,`channelDescription`,`urlImage`,`_id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationModel value) {
        bindColumns(stmt, value);
        // _id goes last, into the nullif(?, 0) slot. A model with _id 0 gets the next free id,
        // while a model with _id 5 replaces row 5 because of INSERT OR REPLACE.
        stmt.bindLong(7, value.get_id());
      }
    };
    this.__deletionAdapterOfNotificationModel = new EntityDeletionOrUpdateAdapter<NotificationModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `NotificationModel` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationModel value) {
        // Only _id is bound, so the other fields do not matter. An _id that matches no row deletes
        // nothing.
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfNotificationModel = new EntityDeletionOrUpdateAdapter<NotificationModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement.
        return "UPDATE OR ABORT `NotificationModel` SET `title` = ?,`messageBody` = ?,`deepLink` = ?,`channelName` = ?,`channelDescription` = ?,`urlImage` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationModel value) {
        bindColumns(stmt, value);
        stmt.bindLong(7, value.get_id());
        // Placeholder 7 writes _id and placeholder 8 selects the row by it. Both get the same
        // value, so the id never changes, and a missing row updates nothing.
        stmt.bindLong(8, value.get_id());
      }
    };
  }

  /**
   * Binds the six text columns in table order to placeholders 1 to 6; nulls go in as SQL NULL.
   */
  private static void bindColumns(SupportSQLiteStatement stmt, NotificationModel value) {
    // These indexes must follow the column order in both the INSERT and the UPDATE. Reordering one
    // list without the other binds values to the wrong columns.
    bindText(stmt, 1, value.getTitle());
    bindText(stmt, 2, value.getMessageBody());
    bindText(stmt, 3, value.getDeepLink());
    bindText(stmt, 4, value.getChannelName());
    bindText(stmt, 5, value.getChannelDescription());
    bindText(stmt, 6, value.getUrlImage());
  }

  // Android's bindString rejects null, so a null value has to go through bindNull.
  private static void bindText(SupportSQLiteStatement stmt, int index, String text) {
    if (text == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, text);
    }
  }

  // Checks for SQL NULL first, so nullable text columns come back as null.
  private static String readText(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  // Looks columns up by name, so a query may select them in any order or leave some out.
  private NotificationModel __entityCursorConverter_velralinComBaseprojectToolboxSystemNotificationModelNotificationModel(
      final Cursor cursor) {
    final int _cursorIndexOf_id = cursor.getColumnIndex("_id");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfMessageBody = cursor.getColumnIndex("messageBody");
    final int _cursorIndexOfDeepLink = cursor.getColumnIndex("deepLink");
    final int _cursorIndexOfChannelName = cursor.getColumnIndex("channelName");
    final int _cursorIndexOfChannelDescription = cursor.getColumnIndex("channelDescription");
    final int _cursorIndexOfUrlImage = cursor.getColumnIndex("urlImage");
    final NotificationModel _entity = new NotificationModel();
    // A column the query did not select keeps the constructor's default.
    if (_cursorIndexOf_id != -1) {
      _entity.set_id(cursor.getInt(_cursorIndexOf_id));
    }
    if (_cursorIndexOfTitle != -1) {
      // title, channelName and channelDescription are NOT NULL in the table, so they are read
      // without the null check.
      _entity.setTitle(cursor.getString(_cursorIndexOfTitle));
    }
    if (_cursorIndexOfMessageBody != -1) {
      _entity.setMessageBody(readText(cursor, _cursorIndexOfMessageBody));
    }
    if (_cursorIndexOfDeepLink != -1) {
      _entity.setDeepLink(readText(cursor, _cursorIndexOfDeepLink));
    }
    if (_cursorIndexOfChannelName != -1) {
      _entity.setChannelName(cursor.getString(_cursorIndexOfChannelName));
    }
    if (_cursorIndexOfChannelDescription != -1) {
      _entity.setChannelDescription(cursor.getString(_cursorIndexOfChannelDescription));
    }
    if (_cursorIndexOfUrlImage != -1) {
      _entity.setUrlImage(readText(cursor, _cursorIndexOfUrlImage));
    }
    return _entity;
  }

  // NotificationModel columns need no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns the row id SQLite reports for the written row. For a replace, that is the model's own
  // _id.
  @Override
  public long insert(final NotificationModel notification) {
    // This throws if called inside a suspending transaction on this thread.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws before setTransactionSuccessful, endTransaction in the finally block
    // rolls back. A failing multi-row insert therefore leaves none of its rows behind.
    __db.beginTransaction();
    try {
      long _retId = __insertionAdapterOfNotificationModel.insertAndReturnId(notification);
      __db.setTransactionSuccessful();
      return _retId;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts every element in one transaction.
  @Override
  public long[] insert(final NotificationModel... notifications) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id is returned per element, in input order. An empty array gives an empty result.
      long[] _result = __insertionAdapterOfNotificationModel.insertAndReturnIdsArray(notifications);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same as the varargs insert, for an ArrayList.
  @Override
  public long[] insert(final ArrayList<NotificationModel> notifications) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfNotificationModel.insertAndReturnIdsArray(notifications);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same as the varargs insert, for any List.
  @Override
  public long[] insert(final List<? extends NotificationModel> notifications) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfNotificationModel.insertAndReturnIdsArray(notifications);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // A transaction even for one row, so the delete joins any transaction the caller already holds.
  @Override
  public void delete(final NotificationModel notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNotificationModel.handle(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs in its own transaction, like delete. A row that is not found is left as is, without an
  // error.
  @Override
  public void update(final NotificationModel notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNotificationModel.handle(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public NotificationModel rawQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final NotificationModel result;
      // Only the first row is converted and any further rows are ignored. An empty result returns
      // null.
      if (_cursor.moveToFirst()) {
        result = __entityCursorConverter_velralinComBaseprojectToolboxSystemNotificationModelNotificationModel(_cursor);
      } else {
        result = null;
      }
      return result;
    } finally {
      // The cursor is closed on every path, including when conversion throws.
      _cursor.close();
    }
  }

  // Behaves like rawQuery: the first row or null. The caller's query decides which id it matches.
  @Override
  public NotificationModel selectByID(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final NotificationModel result;
      if (_cursor.moveToFirst()) {
        result = __entityCursorConverter_velralinComBaseprojectToolboxSystemNotificationModelNotificationModel(_cursor);
      } else {
        result = null;
      }
      return result;
    } finally {
      _cursor.close();
    }
  }

  // Each row becomes one model. No rows gives an empty list, never null.
  @Override
  public List<NotificationModel> rawQueryList(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Sizing the list to the row count avoids regrowth while it fills.
      final List<NotificationModel> _result = new ArrayList<NotificationModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotificationModel _item;
        _item = __entityCursorConverter_velralinComBaseprojectToolboxSystemNotificationModelNotificationModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Same mapping as rawQueryList. The caller's query decides which rows count as all.
  @Override
  public List<NotificationModel> selectAll(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<NotificationModel> _result = new ArrayList<NotificationModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotificationModel _item;
        _item = __entityCursorConverter_velralinComBaseprojectToolboxSystemNotificationModelNotificationModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Runs the caller's statement as a query and keeps only the first cell.
  @Override
  public long rawQueryWithoutReturn(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final long result;
      if (_cursor.moveToFirst()) {
        // The first column of the first row is read as a long. An empty result returns 0, which
        // cannot be told apart from a real 0.
        result = _cursor.getLong(0);
      } else {
        result = 0;
      }
      return result;
    } finally {
      _cursor.close();
    }
  }

  // Reads the first cell as a long. For SELECT COUNT(*) with three matching rows, this returns 3.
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

  // Collects column 0 of every row the caller's query returns. For example, rows holding 4 and 9
  // give [4, 9].
  @Override
  public long[] deleteAll(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The array is sized to the row count and filled from column 0 of each row. No rows gives an
      // empty array.
      final long[] result = new long[_cursor.getCount()];
      // index ends equal to the row count, so every slot is filled.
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
