/*
 * Runs the SQL for the recent-search table by hand. One insertion adapter and two reusable write
 * statements are built once in the constructor, and each write method wraps its work in a
 * transaction. getAll reads every row into new RecentSearch objects. Every method calls
 * assertNotSuspendingTransaction first, so none of them may be called from inside a suspending
 * Room transaction.
 */
package com.torlevex.api.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torlevex.api.db.entity.recent_search.RecentSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RecentSearchDao on t_recent_search, the table DBManager_Impl creates. The table and
 * column names in RecentSearchDao's annotations (t_recentsearch, created_at) do not exist in that
 * schema; the queries here use the schema's names (lastModified is the time of the search).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentSearchDao_Impl implements RecentSearchDao {
  private final RoomDatabase __db;

  // Built once and reused by each insert; the column list in createQuery and the bind indexes in
  // bind must stay in the same order.
  private final EntityInsertionAdapter<RecentSearch> __insertionAdapterOfRecentSearch;

  // A reusable statement: acquire hands out the cached statement and release returns it, so each
  // method releases it in finally, even when the statement throws.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDropTable;

  public RecentSearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentSearch = new EntityInsertionAdapter<RecentSearch>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing key overwrite that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `t_recent_search` (`lastModified`,`searchQuery`,`language`,`country`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearch value) {
        // lastModified is a primitive long, so it is bound without a null check; each of the three
        // strings is bound as null when unset.
        stmt.bindLong(1, value.getLastModified());
        if (value.getSearchQuery() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSearchQuery());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLanguage());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountry());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the entry with the given time, and every row that shares it.
        return "DELETE FROM t_recent_search WHERE lastModified = ?";
      }
    };
    this.__preparedStmtOfDropTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row but keeps the table and its schema.
        return "DELETE FROM t_recent_search";
      }
    };
  }

  @Override
  public void insert(final RecentSearch recents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentSearch.insert(recents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RecentSearch> getAll() {
    final String _sql = "SELECT * FROM t_recent_search ORDER BY lastModified DESC";
    // There are no arguments to bind, so the query is acquired with zero slots; release in finally
    // returns it to Room's pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name rather than by position, so the read does not depend on the
      // column order of the table; a missing column throws.
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final int _cursorIndexOfSearchQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "searchQuery");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      // The list is sized from the cursor count; an empty table gives an empty list, never null.
      final List<RecentSearch> _result = new ArrayList<RecentSearch>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecentSearch _item = new RecentSearch();
        _item.setLastModified(_cursor.getLong(_cursorIndexOfLastModified));
        // A NULL in a string column stays null on the object.
        _item.setSearchQuery(_cursor.isNull(_cursorIndexOfSearchQuery) ? null : _cursor.getString(_cursorIndexOfSearchQuery));
        _item.setLanguage(_cursor.isNull(_cursorIndexOfLanguage) ? null : _cursor.getString(_cursorIndexOfLanguage));
        _item.setCountry(_cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final long created_at) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // created_at is matched against lastModified, so the caller passes the time stored with the
    // entry.
    _stmt.bindLong(1, created_at);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, so the next caller gets the cached
      // statement back.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void dropTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDropTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDropTable.release(_stmt);
    }
  }
}
