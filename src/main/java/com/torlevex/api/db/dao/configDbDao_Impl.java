/*
 * Runs the SQL for t_config by hand. insert writes one row, with the config model turned into JSON
 * text by DbConverters. getConfigData returns a LiveData whose query runs again whenever t_config
 * changes. The query statement is built once for each call to getConfigData and lives as long as
 * that LiveData's callable, because every refresh reuses it.
 */
package com.torlevex.api.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torlevex.api.db.DbConverters;
import com.torlevex.api.db.entity.config.ConfigDbDto;

import java.util.concurrent.Callable;

/**
 * Implements configDbDao on t_config; the config model is kept as JSON text.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class configDbDao_Impl implements configDbDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConfigDbDto> __insertionAdapterOfConfigDbDto;

  // One converter instance per DAO, shared by the write path and the read path.
  private final DbConverters __dbConverters = new DbConverters();

  public configDbDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfigDbDto = new EntityInsertionAdapter<ConfigDbDto>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with the table's key overwrites the stored row
        // instead of failing.
        return "INSERT OR REPLACE INTO `t_config` (`language`,`configModel`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigDbDto value) {
        if (value.getLanguage() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLanguage());
        }
        // A null model is bound as null; on the read side, both null and empty text come back as
        // null.
        final String _tmp = __dbConverters.configModelToString(value.getConfigModel());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
  }

  @Override
  public void insert(final ConfigDbDto config) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConfigDbDto.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<ConfigDbDto> getConfigData(final String language) {
    final String _sql = "SELECT * FROM t_config WHERE language = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null language is bound as SQL NULL, and language = NULL is never true in SQL, so the
    // LiveData then emits null.
    if (language == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, language);
    }
    // Watches only t_config, outside a transaction (false); each change to that table runs call
    // again while the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_config"}, false, new Callable<ConfigDbDto>() {
      @Override
      public ConfigDbDto call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfConfigModel = CursorUtil.getColumnIndexOrThrow(_cursor, "configModel");
          final ConfigDbDto _result;
          // Only the first row is read; no row gives null, which observers see as no config
          // stored.
          if (_cursor.moveToFirst()) {
            _result = new ConfigDbDto();
            _result.setLanguage(_cursor.isNull(_cursorIndexOfLanguage) ? null : _cursor.getString(_cursorIndexOfLanguage));
            _result.setConfigModel(__dbConverters.stringToConfigModel(
                _cursor.isNull(_cursorIndexOfConfigModel) ? null : _cursor.getString(_cursorIndexOfConfigModel)));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is garbage-collected, because every
        // refresh queries again with the same bound statement.
        _statement.release();
      }
    });
  }
}
