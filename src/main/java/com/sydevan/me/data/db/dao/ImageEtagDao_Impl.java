/*
 * Runs the two operations of ImageEtagDao against the Room database it is given. insert writes an
 * ImageEtag through a prepared INSERT OR REPLACE inside a transaction. findByUrl binds a
 * one-argument SELECT at call time but runs it only when the returned Maybe is subscribed. The
 * insertion adapter is built once in the constructor and reused for every insert. The query
 * statement is taken from Room's pool on each findByUrl call and handed back when its callable is
 * finalized.
 */
package com.sydevan.me.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydevan.me.data.db.entity.ImageEtag;

import java.util.concurrent.Callable;

import io.reactivex.Maybe;

/**
 * Implements ImageEtagDao on t_image_etag.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageEtagDao_Impl implements ImageEtagDao {
  // Database the DAO was built with; every transaction and query below runs on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ImageEtag> __insertionAdapterOfImageEtag;

  public ImageEtagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the four ImageEtag fields to the four placeholders in column order. A null string
    // column is bound as SQL NULL, while imageRefreshTime is a primitive long and is always bound
    // as a number.
    this.__insertionAdapterOfImageEtag = new EntityInsertionAdapter<ImageEtag>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a second insert with the same key overwrite the stored row instead of
        // failing with a constraint error.
        return "INSERT OR REPLACE INTO `t_image_etag` (`imageName`,`etag`,`lastModified`,`imageRefreshTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageEtag value) {
        if (value.getImageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImageName());
        }
        if (value.getEtag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEtag());
        }
        if (value.getLastModified() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastModified());
        }
        stmt.bindLong(4, value.getImageRefreshTime());
      }
    };
  }

  @Override
  public void insert(final ImageEtag imageEtag) {
    // Refuses to run inside a suspending Room transaction. The write is committed only if
    // setTransactionSuccessful is reached, so an exception from the adapter leaves endTransaction
    // to roll it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfImageEtag.insert(imageEtag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<ImageEtag> findByUrl(final String imageUrl) {
    final String _sql = "SELECT * FROM t_image_etag WHERE imageName = ?";
    // A pooled statement sized for one argument. A null URL is bound as NULL, and under SQL's =
    // that matches no row, so the Maybe completes empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (imageUrl == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, imageUrl);
    }
    return Maybe.fromCallable(new Callable<ImageEtag>() {
      @Override
      public ImageEtag call() throws Exception {
        // Runs on the thread that subscribes to the Maybe, not when findByUrl is called; each new
        // subscription runs the query again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "imageName");
          final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfImageRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "imageRefreshTime");
          ImageEtag _result = null;
          // Only the first row of the cursor is read; any further matches are ignored.
          if (_cursor.moveToFirst()) {
            _result = new ImageEtag();
            _result.setImageName(_cursor.isNull(_cursorIndexOfImageName) ? null : _cursor.getString(_cursorIndexOfImageName));
            _result.setEtag(_cursor.isNull(_cursorIndexOfEtag) ? null : _cursor.getString(_cursorIndexOfEtag));
            _result.setLastModified(_cursor.isNull(_cursorIndexOfLastModified) ? null : _cursor.getString(_cursorIndexOfLastModified));
            _result.setImageRefreshTime(_cursor.getLong(_cursorIndexOfImageRefreshTime));
          }
          // A null result completes the Maybe empty.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to Room only when the callable is garbage-collected, so
        // it stays bound for every subscription until then.
        _statement.release();
      }
    });
  }
}
