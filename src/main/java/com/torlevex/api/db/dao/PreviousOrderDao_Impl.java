/*
 * Implements PreviousOrderDao on one RoomDatabase, with each write running in its own transaction
 * that commits only if setTransactionSuccessful is reached. The clear statement is a shared one,
 * borrowed with acquire and returned with release. The id list is exposed as LiveData from the
 * invalidation tracker, which re-runs a Callable that reads productId from a cursor whenever
 * t_prev_ordered_products changes.
 */
package com.torlevex.api.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.torlevex.api.db.entity.menu.PreviouslyOrderedIds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PreviousOrderDao_Impl implements PreviousOrderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PreviouslyOrderedIds> __insertionAdapterOfPreviouslyOrderedIds;

  private final SharedSQLiteStatement __preparedStmtOfDropTable;

  public PreviousOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPreviouslyOrderedIds = new EntityInsertionAdapter<PreviouslyOrderedIds>(__db) {
      @Override
      public String createQuery() {
        // productId binds as a number and typeId as text or NULL, and with REPLACE a row that
        // clashes on the key is overwritten.
        return "INSERT OR REPLACE INTO `t_prev_ordered_products` (`productId`,`typeId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreviouslyOrderedIds value) {
        stmt.bindLong(1, value.getProductId());
        if (value.getTypeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTypeId());
        }
      }
    };
    this.__preparedStmtOfDropTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_prev_ordered_products";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<PreviouslyOrderedIds> ids) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list form inserts each element in turn inside this one transaction, so a failure
      // partway through rolls back the whole batch.
      __insertionAdapterOfPreviouslyOrderedIds.insert(ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final PreviouslyOrderedIds ids) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPreviouslyOrderedIds.insert(ids);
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
  public LiveData<List<Integer>> getPreviousProductIdLiveData() {
    final String _sql = "SELECT productId FROM t_prev_ordered_products";
    // Takes zero bind arguments; this one pooled query object is reused by every re-run of the
    // Callable and is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells the tracker which writes trigger a re-query, and false means the
    // query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_prev_ordered_products"}, false, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // The list is sized from the row count, so an empty table gives an empty list rather
          // than null.
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            // A NULL productId becomes a null element rather than 0, so consumers that unbox these
            // Integers must allow for it.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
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
