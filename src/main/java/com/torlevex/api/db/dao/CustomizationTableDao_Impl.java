/*
 * Implements CustomizationTableDao over one RoomDatabase, and the constructor builds reusable SQL
 * for insert, delete-by-entity, delete-by-key and clear. Each write method runs its statement in
 * its own transaction, which commits only when setTransactionSuccessful is reached. The two
 * single-statement deletes borrow a SharedSQLiteStatement with acquire and hand it back with
 * release after the transaction ends, so the next call can reuse the compiled statement.
 * getCustomizationByPrimaryId reads at most the first matching row and maps each column by name
 * onto a new CustomizationTable.
 */
package com.torlevex.api.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.torlevex.api.db.entity.menu.CustomizationTable;

import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomizationTableDao_Impl implements CustomizationTableDao {
  // Every statement and cursor below runs against this database, and each method first checks that
  // it is not being called from inside a suspending transaction.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement; because the key column is in the list, a second insert
  // with the same key overwrites the first row's values.
  private final EntityInsertionAdapter<CustomizationTable> __insertionAdapterOfCustomizationTable;

  // Deletes by the key column only, so the other fields of the passed objects play no part.
  private final EntityDeletionOrUpdateAdapter<CustomizationTable> __deletionAdapterOfCustomizationTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCustomization;

  private final SharedSQLiteStatement __preparedStmtOfDropTable;

  public CustomizationTableDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomizationTable = new EntityInsertionAdapter<CustomizationTable>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 16 in bind below, so adding or moving
        // a column means changing both together.
        return "INSERT OR REPLACE INTO `t_customization` (`menuId`,`menuTempId`,`productId`,`catId`,`productTypeId`,`sellingPrice`,`customization`,`menuIdTempIdProductIdCountry`,`productIdCountry`,`country`,`language`,`customizationData`,`customizationDataCart`,`parentId`,`updatedAt`,`isAddOnAdded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomizationTable value) {
        // Numeric fields are bound directly with bindLong and are never NULL; sellingPrice goes
        // through bindDouble.
        stmt.bindLong(1, value.getMenuId());
        stmt.bindLong(2, value.getMenuTempId());
        stmt.bindLong(3, value.getProductId());
        stmt.bindLong(4, value.getCatId());
        // Each String field binds NULL when it is absent, because bindString rejects a null value.
        if (value.getProductTypeId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductTypeId());
        }
        stmt.bindDouble(6, value.getSellingPrice());
        if (value.getCustomization() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCustomization());
        }
        if (value.getMenuIdTempIdProductIdCountry() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMenuIdTempIdProductIdCountry());
        }
        if (value.getProductIdCountry() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProductIdCountry());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountry());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLanguage());
        }
        if (value.getCustomizationData() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCustomizationData());
        }
        if (value.getCustomizationDataCart() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCustomizationDataCart());
        }
        stmt.bindLong(14, value.getParentId());
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUpdatedAt());
        }
        stmt.bindLong(16, value.getIsAddOnAdded());
      }
    };
    this.__deletionAdapterOfCustomizationTable = new EntityDeletionOrUpdateAdapter<CustomizationTable>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_customization` WHERE `menuIdTempIdProductIdCountry` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomizationTable value) {
        // A null key binds NULL, and since = never matches NULL in SQL, such an object deletes
        // nothing.
        if (value.getMenuIdTempIdProductIdCountry() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMenuIdTempIdProductIdCountry());
        }
      }
    };
    // Shared statements are compiled once and handed out through acquire, and every caller must
    // release theirs so the next caller can reuse it.
    this.__preparedStmtOfDeleteCustomization = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_customization WHERE menuIdTempIdProductIdCountry = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDropTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_customization";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CustomizationTable customizationTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the adapter throws while binding or inserting, setTransactionSuccessful is skipped and
    // endTransaction rolls the insert back.
    try {
      __insertionAdapterOfCustomizationTable.insert(customizationTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCustomization(final String menuIdTempIdProductIdCountry) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction opens, and a null key binds NULL, which matches no
    // row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCustomization.acquire();
    if (menuIdTempIdProductIdCountry == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, menuIdTempIdProductIdCountry);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release sits after endTransaction in the finally block, so the statement is returned even
      // when the delete throws.
      __preparedStmtOfDeleteCustomization.release(_stmt);
    }
  }

  @Override
  public void deleteCustomizations(final List<CustomizationTable> customizationTableList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the keyed DELETE once for each list element inside this single
      // transaction, so either every deletion commits or none does.
      __deletionAdapterOfCustomizationTable.handleMultiple(customizationTableList);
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
      // Runs DELETE with no WHERE clause, so every row is removed while the table and its schema
      // stay.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDropTable.release(_stmt);
    }
  }

  @Override
  public CustomizationTable getCustomizationByPrimaryId(final String menuIdTempIdProductIdCountry) {
    final String _sql = "SELECT * FROM t_customization WHERE menuIdTempIdProductIdCountry = ?";
    // The 1 is the number of bind arguments; RoomSQLiteQuery objects come from a shared pool,
    // which is why release appears in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (menuIdTempIdProductIdCountry == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, menuIdTempIdProductIdCountry);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs synchronously on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up once by name, and getColumnIndexOrThrow throws if a column is
      // absent, so the entity's columns and this table must match.
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
      final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "catId");
      final int _cursorIndexOfProductTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "productTypeId");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPrice");
      final int _cursorIndexOfCustomization = CursorUtil.getColumnIndexOrThrow(_cursor, "customization");
      final int _cursorIndexOfMenuIdTempIdProductIdCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "menuIdTempIdProductIdCountry");
      final int _cursorIndexOfProductIdCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "productIdCountry");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfCustomizationData = CursorUtil.getColumnIndexOrThrow(_cursor, "customizationData");
      final int _cursorIndexOfCustomizationDataCart = CursorUtil.getColumnIndexOrThrow(_cursor, "customizationDataCart");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfIsAddOnAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddOnAdded");
      final CustomizationTable _result;
      // Only the first row is mapped; because the key is the primary key there is at most one, and
      // when nothing matches the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new CustomizationTable();
        _result.setMenuId(_cursor.getInt(_cursorIndexOfMenuId));
        _result.setMenuTempId(_cursor.getInt(_cursorIndexOfMenuTempId));
        _result.setProductId(_cursor.getInt(_cursorIndexOfProductId));
        _result.setCatId(_cursor.getInt(_cursorIndexOfCatId));
        // Text columns are read with getString, which yields null for a NULL value and so mirrors
        // the bindNull calls used on insert.
        _result.setProductTypeId(_cursor.getString(_cursorIndexOfProductTypeId));
        _result.setSellingPrice(_cursor.getFloat(_cursorIndexOfSellingPrice));
        _result.setCustomization(_cursor.getString(_cursorIndexOfCustomization));
        _result.setMenuIdTempIdProductIdCountry(_cursor.getString(_cursorIndexOfMenuIdTempIdProductIdCountry));
        _result.setProductIdCountry(_cursor.getString(_cursorIndexOfProductIdCountry));
        _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
        _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
        _result.setCustomizationData(_cursor.getString(_cursorIndexOfCustomizationData));
        _result.setCustomizationDataCart(_cursor.getString(_cursorIndexOfCustomizationDataCart));
        _result.setParentId(_cursor.getInt(_cursorIndexOfParentId));
        _result.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
        _result.setIsAddOnAdded(_cursor.getInt(_cursorIndexOfIsAddOnAdded));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query is released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
