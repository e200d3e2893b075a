/*
 * Implements RatingFeedbackDao over one RoomDatabase, where insert and clear each run in their own
 * transaction that rolls back unless setTransactionSuccessful is reached. The clear statement is
 * borrowed from a shared pool and released afterwards. getAllSync maps every row to a
 * RatingFeedback at once, while getRatingFeedbackById hands the invalidation tracker a Callable
 * that re-reads the row for one id whenever t_rating_feedback changes.
 */
package com.torlevex.api.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.torlevex.api.db.entity.rating.RatingFeedback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RatingFeedbackDao_Impl implements RatingFeedbackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RatingFeedback> __insertionAdapterOfRatingFeedback;

  private final SharedSQLiteStatement __preparedStmtOfDropTable;

  public RatingFeedbackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRatingFeedback = new EntityInsertionAdapter<RatingFeedback>(__db) {
      @Override
      public String createQuery() {
        // Column order fixes the bind indexes: id is 1 and may be NULL, while feedback and rating
        // are int values bound at 2 and 3.
        return "INSERT OR REPLACE INTO `t_rating_feedback` (`id`,`feedback`,`rating`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RatingFeedback value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getFeedback());
        stmt.bindLong(3, value.getRating());
      }
    };
    this.__preparedStmtOfDropTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_rating_feedback";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RatingFeedback ratingFeedback) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRatingFeedback.insert(ratingFeedback);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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

  @Override
  public List<RatingFeedback> getAllSync() {
    final String _sql = "SELECT * FROM t_rating_feedback";
    // Takes no bind arguments, and the pooled query is released in finally after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      // Each row yields a new RatingFeedback in cursor order, and an empty table gives an empty
      // list. SELECT * has no ORDER BY, so the order is whatever SQLite returns.
      final List<RatingFeedback> _result = new ArrayList<RatingFeedback>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RatingFeedback _item;
        _item = new RatingFeedback();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setFeedback(_cursor.getInt(_cursorIndexOfFeedback));
        _item.setRating(_cursor.getInt(_cursorIndexOfRating));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<RatingFeedback> getRatingFeedbackById(final String id) {
    final String _sql = "SELECT * FROM t_rating_feedback WHERE id = ?";
    // A null id binds NULL, and since id = NULL is never true in SQL, the LiveData then only ever
    // emits null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // The statement is bound once here and reused by every re-run; it goes back to the pool only
    // in finalize, not after each query.
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_rating_feedback"}, false, new Callable<RatingFeedback>() {
      @Override
      public RatingFeedback call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final RatingFeedback _result;
          // Only the first matching row is read, and when no row has this id the LiveData value is
          // null.
          if(_cursor.moveToFirst()) {
            _result = new RatingFeedback();
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setFeedback(_cursor.getInt(_cursorIndexOfFeedback));
            _result.setRating(_cursor.getInt(_cursorIndexOfRating));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run, because the statement must outlive it for the
          // next re-query.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
