/*
 * Implements MenuDao on a RoomDatabase, with a prepared insert and a shared delete statement built
 * once in the constructor. Writes run in a transaction and release what they acquire in finally.
 * getAll maps each cursor row to a ResponseMenu by column name and closes the cursor whatever
 * happens.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import br.com.jalvonex.movida.repository.home.menu.response.ResponseMenu;

/**
 * What Room's annotation processor would generate for MenuDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MenuDao_Impl implements MenuDao {
  private final RoomDatabase __db;

  // Reused for every insert; the statement is compiled once and bound again for each row.
  private final EntityInsertionAdapter<ResponseMenu> __insertionAdapterOfResponseMenu;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MenuDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfResponseMenu = new EntityInsertionAdapter<ResponseMenu>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE follows the DAO's REPLACE conflict strategy; the six placeholders are filled
        // in the order bind uses.
        return "INSERT OR REPLACE INTO `ResponseMenu` (`id`,`menuId`,`deepLinkAndroid`,`deepLinkIos`,`title`,`orderMenu`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResponseMenu value) {
        // Placeholders are 1-based and follow the column order of the query above.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMenuId());
        stmt.bindString(3, value.getDeepLinkAndroid());
        stmt.bindString(4, value.getDeepLinkIos());
        stmt.bindString(5, value.getTitle());
        stmt.bindLong(6, value.getOrderMenu());
      }
    };
    // Shared statement: acquire hands out one compiled delete, and release returns it for the next
    // call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ResponseMenu";
      }
    };
  }

  @Override
  public void insertAll(final List<ResponseMenu> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure part-way leaves no new rows.
      __insertionAdapterOfResponseMenu.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ResponseMenu> getAll() {
    // No bound arguments, hence 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ResponseMenu", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name; a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMenuId = _cursor.getColumnIndexOrThrow("menuId");
      final int _cursorIndexOfDeepLinkAndroid = _cursor.getColumnIndexOrThrow("deepLinkAndroid");
      final int _cursorIndexOfDeepLinkIos = _cursor.getColumnIndexOrThrow("deepLinkIos");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfOrderMenu = _cursor.getColumnIndexOrThrow("orderMenu");
      // Sized to the row count up front; an empty table gives an empty list, never null.
      final List<ResponseMenu> _result = new ArrayList<ResponseMenu>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new ResponseMenu(
            _cursor.getInt(_cursorIndexOfId),
            _cursor.getInt(_cursorIndexOfMenuId),
            _cursor.getString(_cursorIndexOfDeepLinkAndroid),
            _cursor.getString(_cursorIndexOfDeepLinkIos),
            _cursor.getString(_cursorIndexOfTitle),
            _cursor.getInt(_cursorIndexOfOrderMenu)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed: every field is an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
