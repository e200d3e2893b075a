/*
 * Stores, deletes and reads Address rows in the t_address table of a Room database. Writes go
 * through one insertion adapter, which binds 25 fields into an INSERT OR REPLACE, and through four
 * reusable delete statements; each delete is acquired, bound, run inside a transaction and then
 * released. Reads either return a List at once on the calling thread, or return LiveData that
 * re-runs its query whenever t_address changes. Every read filters by country. The row-returning
 * reads rebuild each row into a new Address, and savedAddressType 1 or 2 selects the saved or the
 * recent subset, newest first.
 */
package com.torlevex.api.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torlevex.api.db.entity.address.Address;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each public method wraps its statement in the transaction and statement-release steps Room
 * needs, so callers only pass plain values. A null country or id is bound as SQL NULL, and because
 * `column = NULL` is never true in SQL, such a call matches no rows.
 */
public final class AddressDao_Impl implements AddressDao {
  /**
   * The database that every statement and query here runs against. The LiveData reads also use its
   * invalidation tracker to learn when t_address has changed.
   */
  private final RoomDatabase __db;

  /**
   * Turns one Address into a bound INSERT OR REPLACE. It is the only write path that adds rows;
   * all other writes only delete.
   */
  private final EntityInsertionAdapter<Address> __insertionAdapterOfAddress;

  /**
   * Deletes a single row by its id column. It is shared so repeated calls can reuse one compiled
   * statement instead of preparing the SQL again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Deletes only the rows of one country whose savedAddressType is 1. Rows of that country with
   * any other type stay in the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOnCountryChanged;

  /**
   * Deletes every row of one country, whatever its savedAddressType, so it removes a superset of
   * what the previous statement removes.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCountrySpecificAddress;

  /**
   * Holds a DELETE with no WHERE clause. It empties t_address, but the table and its schema
   * remain.
   */
  private final SharedSQLiteStatement __preparedStmtOfDropTable;

  /**
   * Builds the adapter and the four shared statements once, up front. None of them compiles SQL
   * here; each prepares its query on first acquire.
   */
  public AddressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list and the bind positions must stay in the same order: position N in bind()
    // fills the Nth name in createQuery(). Moving one column without moving its bind call would
    // store values under the wrong names.
    this.__insertionAdapterOfAddress = new EntityInsertionAdapter<Address>(__db) {
      // INSERT OR REPLACE means an insert that conflicts on a primary key or unique constraint
      // first deletes the old row, then writes the new one, so saving the same key twice leaves
      // one row.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_address` (`id`,`description`,`lat`,`lng`,`flatNum`,`buildingName`,`tag`,`savedAddressType`,`updatedAt`,`country`,`addressId`,`menuId`,`menuTempId`,`addressSubType`,`storeId`,`areaId`,`cityId`,`howToReach`,`floorNum`,`compoundName`,`deliveryInstructions`,`streetName`,`villaName`,`startTime`,`endTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 25 placeholders from the getters. String fields are checked for null, because
      // bindString does not accept null; primitive fields are bound directly, so they can never be
      // stored as NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, Address value) {
        // Each nullable String follows this pattern: a null id becomes SQL NULL at position 1,
        // anything else is bound as text.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        // Latitude and longitude are primitive doubles bound as REAL. An Address never given
        // coordinates is stored as 0.0, not NULL.
        stmt.bindDouble(3, value.getLat());
        stmt.bindDouble(4, value.getLng());
        if (value.getFlatNum() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFlatNum());
        }
        if (value.getBuildingName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBuildingName());
        }
        if (value.getTag() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTag());
        }
        // savedAddressType and updatedAt go in as integers. The readers below use savedAddressType
        // 1 and 2 to tell saved from recent rows and sort on updatedAt, so these two values decide
        // where a row shows up.
        stmt.bindLong(8, value.getSavedAddressType());
        stmt.bindLong(9, value.getUpdatedAt());
        if (value.getCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountry());
        }
        if (value.getAddressId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAddressId());
        }
        // menuId, menuTempId and, at positions 15 to 17, storeId, areaId and cityId are primitive
        // ints widened to long for bindLong. On read they come back through getInt.
        stmt.bindLong(12, value.getMenuId());
        stmt.bindLong(13, value.getMenuTempId());
        if (value.getAddressSubType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAddressSubType());
        }
        stmt.bindLong(15, value.getStoreId());
        stmt.bindLong(16, value.getAreaId());
        stmt.bindLong(17, value.getCityId());
        if (value.getHowToReach() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getHowToReach());
        }
        if (value.getFloorNum() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFloorNum());
        }
        if (value.getCompoundName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCompoundName());
        }
        if (value.getDeliveryInstructions() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDeliveryInstructions());
        }
        if (value.getStreetName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStreetName());
        }
        if (value.getVillaName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getVillaName());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getEndTime());
        }
      }
    };
    // One placeholder, the id to match. Exactly one row is removed only if id is unique in the
    // table; the SQL itself deletes every matching row.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_address WHERE id = ?";
        return _query;
      }
    };
    // Two filters: country from the argument, and the literal savedAddressType=1. For example,
    // with rows (UAE,1), (UAE,2), (KSA,1), binding UAE removes only (UAE,1).
    this.__preparedStmtOfDeleteOnCountryChanged = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_address WHERE country = ? AND savedAddressType=1";
        return _query;
      }
    };
    // The same country filter with no type condition. With the rows above, binding UAE removes
    // both (UAE,1) and (UAE,2).
    this.__preparedStmtOfDeleteCountrySpecificAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM t_address WHERE country=?";
        return _query;
      }
    };
    // No placeholders to bind, so dropTable() goes straight from acquire to execute.
    this.__preparedStmtOfDropTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_address";
        return _query;
      }
    };
  }

  /**
   * Writes one Address inside its own transaction. If binding or the insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the write back, so no partial row
   * is left.
   */
  @Override
  public void insert(final Address address) {
    // Throws if called inside a suspending transaction, where this blocking call on the current
    // thread could deadlock or run outside that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, calls bind() with this address, executes the insert
      // and releases the statement itself, so nothing here needs freeing.
      __insertionAdapterOfAddress.insert(address);
      // Must come after the insert and before endTransaction. Without it, endTransaction would
      // roll the insert back even on success.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction is never left open to block later
      // writes.
      __db.endTransaction();
    }
  }

  /**
   * Removes rows whose id equals addressId. A null argument matches nothing and deletes no rows.
   * The number of deleted rows is not returned.
   */
  @Override
  public void delete(final String addressId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement when it is free, or a new one when another call is
    // using it. Each acquire here is paired with the release in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // Binding happens before the transaction starts; it only sets the parameter and does not touch
    // the database.
    if (addressId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, addressId);
    }
    // Same commit-or-rollback pattern as insert: only a completed executeUpdateDelete reaches
    // setTransactionSuccessful.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of removed rows, and this method drops it. Deleting
      // an id that is not there is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the statement is released, so the statement is no longer
      // in use when it goes back for reuse.
      __db.endTransaction();
      // Returns the statement so the next delete call can reuse it instead of compiling a new one.
      // Skipping this would make every later call build a fresh statement.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Deletes only savedAddressType 1 rows of the given country, with the same transaction and
   * release pattern as delete(). Rows of other types in that country survive.
   */
  @Override
  public void deleteOnCountryChanged(final String country) {
    __db.assertNotSuspendingTransaction();
    // Draws from its own shared statement, separate from delete(), so the two can run at once
    // without sharing bound parameters.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOnCountryChanged.acquire();
    // A null country binds NULL, and `country = NULL` is never true, so nothing is deleted,
    // including rows whose country is NULL.
    if (country == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, country);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOnCountryChanged.release(_stmt);
    }
  }

  /**
   * Deletes all rows of one country regardless of savedAddressType. It runs one DELETE in one
   * transaction, so the whole country's rows go together or not at all.
   */
  @Override
  public void deleteCountrySpecificAddress(final String country) {
    __db.assertNotSuspendingTransaction();
    // Uses the statement whose SQL has no type filter; compare the one in deleteOnCountryChanged.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCountrySpecificAddress.acquire();
    if (country == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, country);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCountrySpecificAddress.release(_stmt);
    }
  }

  /**
   * Removes every row from t_address in one transaction. The table stays, so later inserts work
   * without recreating it.
   */
  @Override
  public void dropTable() {
    __db.assertNotSuspendingTransaction();
    // There is no parameter, so the statement goes straight into the transaction after acquire.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDropTable.acquire();
    __db.beginTransaction();
    try {
      // With no WHERE clause this removes every row. An empty table gives a count of 0 and no
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDropTable.release(_stmt);
    }
  }

  /**
   * Returns LiveData of every row for a country, of any savedAddressType, in no stated order. The
   * query runs when the LiveData is observed and again after each change to t_address.
   */
  @Override
  public LiveData<List<Address>> getAddress(final String country) {
    final String _sql = "SELECT * FROM t_address WHERE country=?";
    // Takes a pooled query object sized for one argument. It stays bound to this country for the
    // life of the returned LiveData and goes back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once, now. Later re-runs of the query all use this same country value.
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    // Watches the t_address table; any write to it, including inserts or deletes for other
    // countries, triggers a re-query. The false argument runs each query without wrapping it in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"t_address"}, false, new Callable<List<Address>>() {
      @Override
      public List<Address> call() throws Exception {
        // Each call opens a fresh cursor over the same bound statement. The third argument, false,
        // asks for no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name once per query, not once per row. A missing
          // column makes this throw, not return wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfFlatNum = CursorUtil.getColumnIndexOrThrow(_cursor, "flatNum");
          final int _cursorIndexOfBuildingName = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingName");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfSavedAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "savedAddressType");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
          final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
          final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
          final int _cursorIndexOfAddressSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "addressSubType");
          final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
          final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "areaId");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
          final int _cursorIndexOfHowToReach = CursorUtil.getColumnIndexOrThrow(_cursor, "howToReach");
          final int _cursorIndexOfFloorNum = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNum");
          final int _cursorIndexOfCompoundName = CursorUtil.getColumnIndexOrThrow(_cursor, "compoundName");
          final int _cursorIndexOfDeliveryInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryInstructions");
          final int _cursorIndexOfStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "streetName");
          final int _cursorIndexOfVillaName = CursorUtil.getColumnIndexOrThrow(_cursor, "villaName");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          // Sized from the cursor's row count, so for example three matching rows give an
          // ArrayList of capacity 3 and no resizing. No matches gives an empty list, never null.
          final List<Address> _result = new ArrayList<Address>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row once and does not
          // run at all on an empty result.
          while(_cursor.moveToNext()) {
            final Address _item;
            _item = new Address();
            final String _tmpId;
            // getString returns null for a NULL column, so nullable text fields come back exactly
            // as stored.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final double _tmpLat;
            // A NULL in a REAL or INTEGER column reads as 0 from the Android SQLite cursor,
            // matching the 0 that bind() stores for primitives.
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            _item.setLat(_tmpLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            _item.setLng(_tmpLng);
            final String _tmpFlatNum;
            _tmpFlatNum = _cursor.getString(_cursorIndexOfFlatNum);
            _item.setFlatNum(_tmpFlatNum);
            final String _tmpBuildingName;
            _tmpBuildingName = _cursor.getString(_cursorIndexOfBuildingName);
            _item.setBuildingName(_tmpBuildingName);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmpTag);
            final int _tmpSavedAddressType;
            // savedAddressType is read back as an int even though it was bound with bindLong;
            // values outside int range would be cut down to int.
            _tmpSavedAddressType = _cursor.getInt(_cursorIndexOfSavedAddressType);
            _item.setSavedAddressType(_tmpSavedAddressType);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpCountry;
            // country is read from the row, not copied from the argument, so it holds whatever
            // text was stored.
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _item.setCountry(_tmpCountry);
            final String _tmpAddressId;
            _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
            _item.setAddressId(_tmpAddressId);
            final int _tmpMenuId;
            _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
            _item.setMenuId(_tmpMenuId);
            final int _tmpMenuTempId;
            _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
            _item.setMenuTempId(_tmpMenuTempId);
            final String _tmpAddressSubType;
            _tmpAddressSubType = _cursor.getString(_cursorIndexOfAddressSubType);
            _item.setAddressSubType(_tmpAddressSubType);
            final int _tmpStoreId;
            _tmpStoreId = _cursor.getInt(_cursorIndexOfStoreId);
            _item.setStoreId(_tmpStoreId);
            final int _tmpAreaId;
            _tmpAreaId = _cursor.getInt(_cursorIndexOfAreaId);
            _item.setAreaId(_tmpAreaId);
            final int _tmpCityId;
            _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
            _item.setCityId(_tmpCityId);
            final String _tmpHowToReach;
            _tmpHowToReach = _cursor.getString(_cursorIndexOfHowToReach);
            _item.setHowToReach(_tmpHowToReach);
            final String _tmpFloorNum;
            _tmpFloorNum = _cursor.getString(_cursorIndexOfFloorNum);
            _item.setFloorNum(_tmpFloorNum);
            final String _tmpCompoundName;
            _tmpCompoundName = _cursor.getString(_cursorIndexOfCompoundName);
            _item.setCompoundName(_tmpCompoundName);
            final String _tmpDeliveryInstructions;
            _tmpDeliveryInstructions = _cursor.getString(_cursorIndexOfDeliveryInstructions);
            _item.setDeliveryInstructions(_tmpDeliveryInstructions);
            final String _tmpStreetName;
            _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName);
            _item.setStreetName(_tmpStreetName);
            final String _tmpVillaName;
            _tmpVillaName = _cursor.getString(_cursorIndexOfVillaName);
            _item.setVillaName(_tmpVillaName);
            final String _tmpStartTime;
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final String _tmpEndTime;
            _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            _item.setEndTime(_tmpEndTime);
            _result.add(_item);
          }
          // Returns a new list on every run, so a LiveData observer receives a fresh list object
          // after each change.
          return _result;
        } finally {
          // The cursor is closed even if a column lookup throws. The statement itself is not
          // released here, because later re-runs still need it.
          _cursor.close();
        }
      }

      // Releases the pooled query only when this callable is reclaimed. Until then the statement
      // stays bound to the country passed in.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of the saved rows, savedAddressType 1, for one country, newest updatedAt first.
   * It runs on the calling thread and reflects the table only at the moment of the call.
   */
  @Override
  public List<Address> getSavedAddressList(final String country) {
    // ORDER BY updatedAt DESC sorts the rows. For example, updatedAt values 100, 300 and 200 come
    // out as 300, 200, 100. Rows with equal updatedAt have no stated order between them.
    final String _sql = "SELECT * FROM t_address WHERE savedAddressType = 1 AND country=? ORDER BY updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    // Checked after binding but before querying, so a call from a suspending transaction throws
    // before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    // Runs the query straight away. There is no invalidation tracking, so later writes do not
    // update the returned list.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The index lookups and the row loop below match those in getAddress. Only the WHERE and
      // ORDER BY clauses differ.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfFlatNum = CursorUtil.getColumnIndexOrThrow(_cursor, "flatNum");
      final int _cursorIndexOfBuildingName = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingName");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfSavedAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "savedAddressType");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
      final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
      final int _cursorIndexOfAddressSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "addressSubType");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "areaId");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
      final int _cursorIndexOfHowToReach = CursorUtil.getColumnIndexOrThrow(_cursor, "howToReach");
      final int _cursorIndexOfFloorNum = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNum");
      final int _cursorIndexOfCompoundName = CursorUtil.getColumnIndexOrThrow(_cursor, "compoundName");
      final int _cursorIndexOfDeliveryInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryInstructions");
      final int _cursorIndexOfStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "streetName");
      final int _cursorIndexOfVillaName = CursorUtil.getColumnIndexOrThrow(_cursor, "villaName");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      // An empty result gives an empty list of capacity 0, so callers can iterate without a null
      // check.
      final List<Address> _result = new ArrayList<Address>(_cursor.getCount());
      // Rows arrive in the order set by ORDER BY, and add() keeps that order, so index 0 holds the
      // largest updatedAt.
      while(_cursor.moveToNext()) {
        final Address _item;
        _item = new Address();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        _item.setLng(_tmpLng);
        final String _tmpFlatNum;
        _tmpFlatNum = _cursor.getString(_cursorIndexOfFlatNum);
        _item.setFlatNum(_tmpFlatNum);
        final String _tmpBuildingName;
        _tmpBuildingName = _cursor.getString(_cursorIndexOfBuildingName);
        _item.setBuildingName(_tmpBuildingName);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final int _tmpSavedAddressType;
        _tmpSavedAddressType = _cursor.getInt(_cursorIndexOfSavedAddressType);
        _item.setSavedAddressType(_tmpSavedAddressType);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAddressId;
        _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
        _item.setAddressId(_tmpAddressId);
        final int _tmpMenuId;
        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
        _item.setMenuId(_tmpMenuId);
        final int _tmpMenuTempId;
        _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
        _item.setMenuTempId(_tmpMenuTempId);
        final String _tmpAddressSubType;
        _tmpAddressSubType = _cursor.getString(_cursorIndexOfAddressSubType);
        _item.setAddressSubType(_tmpAddressSubType);
        final int _tmpStoreId;
        _tmpStoreId = _cursor.getInt(_cursorIndexOfStoreId);
        _item.setStoreId(_tmpStoreId);
        final int _tmpAreaId;
        _tmpAreaId = _cursor.getInt(_cursorIndexOfAreaId);
        _item.setAreaId(_tmpAreaId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final String _tmpHowToReach;
        _tmpHowToReach = _cursor.getString(_cursorIndexOfHowToReach);
        _item.setHowToReach(_tmpHowToReach);
        final String _tmpFloorNum;
        _tmpFloorNum = _cursor.getString(_cursorIndexOfFloorNum);
        _item.setFloorNum(_tmpFloorNum);
        final String _tmpCompoundName;
        _tmpCompoundName = _cursor.getString(_cursorIndexOfCompoundName);
        _item.setCompoundName(_tmpCompoundName);
        final String _tmpDeliveryInstructions;
        _tmpDeliveryInstructions = _cursor.getString(_cursorIndexOfDeliveryInstructions);
        _item.setDeliveryInstructions(_tmpDeliveryInstructions);
        final String _tmpStreetName;
        _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName);
        _item.setStreetName(_tmpStreetName);
        final String _tmpVillaName;
        _tmpVillaName = _cursor.getString(_cursorIndexOfVillaName);
        _item.setVillaName(_tmpVillaName);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        _result.add(_item);
      }
      // The list holds new Address objects, so the caller can change them without touching the
      // table.
      return _result;
    } finally {
      // The cursor is closed first, then the statement is released, both in finally, so an
      // exception while reading still returns the query to the pool.
      _cursor.close();
      // One-shot reads release right away, unlike the LiveData readers, which keep their statement
      // until finalize.
      _statement.release();
    }
  }

  /**
   * Blocking read of the recent rows, savedAddressType 2, for one country, newest first. It works
   * like getSavedAddressList except for the type value.
   */
  @Override
  public List<Address> getRecentAddressList(final String country) {
    // savedAddressType = 2 picks the rows this class treats as recent. Type 1 rows are never
    // returned here, even for the same country.
    final String _sql = "SELECT * FROM t_address WHERE savedAddressType = 2 AND country=? ORDER BY updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread and returns once the whole result has been read into the list.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfFlatNum = CursorUtil.getColumnIndexOrThrow(_cursor, "flatNum");
      final int _cursorIndexOfBuildingName = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingName");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfSavedAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "savedAddressType");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
      final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
      final int _cursorIndexOfAddressSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "addressSubType");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "areaId");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
      final int _cursorIndexOfHowToReach = CursorUtil.getColumnIndexOrThrow(_cursor, "howToReach");
      final int _cursorIndexOfFloorNum = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNum");
      final int _cursorIndexOfCompoundName = CursorUtil.getColumnIndexOrThrow(_cursor, "compoundName");
      final int _cursorIndexOfDeliveryInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryInstructions");
      final int _cursorIndexOfStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "streetName");
      final int _cursorIndexOfVillaName = CursorUtil.getColumnIndexOrThrow(_cursor, "villaName");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final List<Address> _result = new ArrayList<Address>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Address _item;
        _item = new Address();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        _item.setLng(_tmpLng);
        final String _tmpFlatNum;
        _tmpFlatNum = _cursor.getString(_cursorIndexOfFlatNum);
        _item.setFlatNum(_tmpFlatNum);
        final String _tmpBuildingName;
        _tmpBuildingName = _cursor.getString(_cursorIndexOfBuildingName);
        _item.setBuildingName(_tmpBuildingName);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final int _tmpSavedAddressType;
        _tmpSavedAddressType = _cursor.getInt(_cursorIndexOfSavedAddressType);
        _item.setSavedAddressType(_tmpSavedAddressType);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAddressId;
        _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
        _item.setAddressId(_tmpAddressId);
        final int _tmpMenuId;
        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
        _item.setMenuId(_tmpMenuId);
        final int _tmpMenuTempId;
        _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
        _item.setMenuTempId(_tmpMenuTempId);
        final String _tmpAddressSubType;
        _tmpAddressSubType = _cursor.getString(_cursorIndexOfAddressSubType);
        _item.setAddressSubType(_tmpAddressSubType);
        final int _tmpStoreId;
        _tmpStoreId = _cursor.getInt(_cursorIndexOfStoreId);
        _item.setStoreId(_tmpStoreId);
        final int _tmpAreaId;
        _tmpAreaId = _cursor.getInt(_cursorIndexOfAreaId);
        _item.setAreaId(_tmpAreaId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final String _tmpHowToReach;
        _tmpHowToReach = _cursor.getString(_cursorIndexOfHowToReach);
        _item.setHowToReach(_tmpHowToReach);
        final String _tmpFloorNum;
        _tmpFloorNum = _cursor.getString(_cursorIndexOfFloorNum);
        _item.setFloorNum(_tmpFloorNum);
        final String _tmpCompoundName;
        _tmpCompoundName = _cursor.getString(_cursorIndexOfCompoundName);
        _item.setCompoundName(_tmpCompoundName);
        final String _tmpDeliveryInstructions;
        _tmpDeliveryInstructions = _cursor.getString(_cursorIndexOfDeliveryInstructions);
        _item.setDeliveryInstructions(_tmpDeliveryInstructions);
        final String _tmpStreetName;
        _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName);
        _item.setStreetName(_tmpStreetName);
        final String _tmpVillaName;
        _tmpVillaName = _cursor.getString(_cursorIndexOfVillaName);
        _item.setVillaName(_tmpVillaName);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        _result.add(_item);
      }
      // The list order follows updatedAt descending. For example, a row saved at 500 comes before
      // one saved at 450.
      return _result;
    } finally {
      // As in getSavedAddressList, both the cursor and the pooled query are freed even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData form of getRecentAddressList. It emits the type 2 rows for one country, newest first,
   * and emits again after every write to t_address.
   */
  @Override
  public LiveData<List<Address>> getRecentAddress(final String country) {
    // This is the same SQL text as getRecentAddressList, so both return the same rows in the same
    // order for a given table state.
    final String _sql = "SELECT * FROM t_address WHERE savedAddressType = 2 AND country=? ORDER BY updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    // Observes t_address as a whole, so deleting a type 1 row also re-runs this type 2 query, even
    // though its result may not change.
    return __db.getInvalidationTracker().createLiveData(new String[]{"t_address"}, false, new Callable<List<Address>>() {
      @Override
      public List<Address> call() throws Exception {
        // Each re-run reads the current table, so an Address inserted with type 2 shows up in the
        // next emission.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfFlatNum = CursorUtil.getColumnIndexOrThrow(_cursor, "flatNum");
          final int _cursorIndexOfBuildingName = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingName");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfSavedAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "savedAddressType");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
          final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
          final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
          final int _cursorIndexOfAddressSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "addressSubType");
          final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
          final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "areaId");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
          final int _cursorIndexOfHowToReach = CursorUtil.getColumnIndexOrThrow(_cursor, "howToReach");
          final int _cursorIndexOfFloorNum = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNum");
          final int _cursorIndexOfCompoundName = CursorUtil.getColumnIndexOrThrow(_cursor, "compoundName");
          final int _cursorIndexOfDeliveryInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryInstructions");
          final int _cursorIndexOfStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "streetName");
          final int _cursorIndexOfVillaName = CursorUtil.getColumnIndexOrThrow(_cursor, "villaName");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final List<Address> _result = new ArrayList<Address>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Address _item;
            _item = new Address();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            _item.setLat(_tmpLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            _item.setLng(_tmpLng);
            final String _tmpFlatNum;
            _tmpFlatNum = _cursor.getString(_cursorIndexOfFlatNum);
            _item.setFlatNum(_tmpFlatNum);
            final String _tmpBuildingName;
            _tmpBuildingName = _cursor.getString(_cursorIndexOfBuildingName);
            _item.setBuildingName(_tmpBuildingName);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmpTag);
            final int _tmpSavedAddressType;
            _tmpSavedAddressType = _cursor.getInt(_cursorIndexOfSavedAddressType);
            _item.setSavedAddressType(_tmpSavedAddressType);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _item.setCountry(_tmpCountry);
            final String _tmpAddressId;
            _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
            _item.setAddressId(_tmpAddressId);
            final int _tmpMenuId;
            _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
            _item.setMenuId(_tmpMenuId);
            final int _tmpMenuTempId;
            _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
            _item.setMenuTempId(_tmpMenuTempId);
            final String _tmpAddressSubType;
            _tmpAddressSubType = _cursor.getString(_cursorIndexOfAddressSubType);
            _item.setAddressSubType(_tmpAddressSubType);
            final int _tmpStoreId;
            _tmpStoreId = _cursor.getInt(_cursorIndexOfStoreId);
            _item.setStoreId(_tmpStoreId);
            final int _tmpAreaId;
            _tmpAreaId = _cursor.getInt(_cursorIndexOfAreaId);
            _item.setAreaId(_tmpAreaId);
            final int _tmpCityId;
            _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
            _item.setCityId(_tmpCityId);
            final String _tmpHowToReach;
            _tmpHowToReach = _cursor.getString(_cursorIndexOfHowToReach);
            _item.setHowToReach(_tmpHowToReach);
            final String _tmpFloorNum;
            _tmpFloorNum = _cursor.getString(_cursorIndexOfFloorNum);
            _item.setFloorNum(_tmpFloorNum);
            final String _tmpCompoundName;
            _tmpCompoundName = _cursor.getString(_cursorIndexOfCompoundName);
            _item.setCompoundName(_tmpCompoundName);
            final String _tmpDeliveryInstructions;
            _tmpDeliveryInstructions = _cursor.getString(_cursorIndexOfDeliveryInstructions);
            _item.setDeliveryInstructions(_tmpDeliveryInstructions);
            final String _tmpStreetName;
            _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName);
            _item.setStreetName(_tmpStreetName);
            final String _tmpVillaName;
            _tmpVillaName = _cursor.getString(_cursorIndexOfVillaName);
            _item.setVillaName(_tmpVillaName);
            final String _tmpStartTime;
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final String _tmpEndTime;
            _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            _item.setEndTime(_tmpEndTime);
            _result.add(_item);
          }
          // Every emission is a newly built list. Observers cannot compare successive lists by
          // identity to spot changes.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Keeps the pooled statement alive for as long as the LiveData can re-query, and frees it
      // when the callable is reclaimed.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData form of getSavedAddressList. It emits the type 1 rows for one country, newest first,
   * and updates after any t_address write.
   */
  @Override
  public LiveData<List<Address>> getSavedAddress(final String country) {
    // Same filter and order as getSavedAddressList. deleteOnCountryChanged removes exactly the
    // rows this query returns for that country.
    final String _sql = "SELECT * FROM t_address WHERE savedAddressType = 1 AND country=? ORDER BY updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    // Invalidation works per table, not per row. Any write to t_address, for any country, causes a
    // re-query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"t_address"}, false, new Callable<List<Address>>() {
      @Override
      public List<Address> call() throws Exception {
        // The query re-runs with the country bound when getSavedAddress was called. Asking for
        // another country needs another call to getSavedAddress.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfFlatNum = CursorUtil.getColumnIndexOrThrow(_cursor, "flatNum");
          final int _cursorIndexOfBuildingName = CursorUtil.getColumnIndexOrThrow(_cursor, "buildingName");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfSavedAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "savedAddressType");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
          final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
          final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTempId");
          final int _cursorIndexOfAddressSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "addressSubType");
          final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
          final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "areaId");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
          final int _cursorIndexOfHowToReach = CursorUtil.getColumnIndexOrThrow(_cursor, "howToReach");
          final int _cursorIndexOfFloorNum = CursorUtil.getColumnIndexOrThrow(_cursor, "floorNum");
          final int _cursorIndexOfCompoundName = CursorUtil.getColumnIndexOrThrow(_cursor, "compoundName");
          final int _cursorIndexOfDeliveryInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryInstructions");
          final int _cursorIndexOfStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "streetName");
          final int _cursorIndexOfVillaName = CursorUtil.getColumnIndexOrThrow(_cursor, "villaName");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final List<Address> _result = new ArrayList<Address>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Address _item;
            _item = new Address();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            _item.setLat(_tmpLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            _item.setLng(_tmpLng);
            final String _tmpFlatNum;
            _tmpFlatNum = _cursor.getString(_cursorIndexOfFlatNum);
            _item.setFlatNum(_tmpFlatNum);
            final String _tmpBuildingName;
            _tmpBuildingName = _cursor.getString(_cursorIndexOfBuildingName);
            _item.setBuildingName(_tmpBuildingName);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmpTag);
            final int _tmpSavedAddressType;
            _tmpSavedAddressType = _cursor.getInt(_cursorIndexOfSavedAddressType);
            _item.setSavedAddressType(_tmpSavedAddressType);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _item.setCountry(_tmpCountry);
            final String _tmpAddressId;
            _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
            _item.setAddressId(_tmpAddressId);
            final int _tmpMenuId;
            _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
            _item.setMenuId(_tmpMenuId);
            final int _tmpMenuTempId;
            _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
            _item.setMenuTempId(_tmpMenuTempId);
            final String _tmpAddressSubType;
            _tmpAddressSubType = _cursor.getString(_cursorIndexOfAddressSubType);
            _item.setAddressSubType(_tmpAddressSubType);
            final int _tmpStoreId;
            _tmpStoreId = _cursor.getInt(_cursorIndexOfStoreId);
            _item.setStoreId(_tmpStoreId);
            final int _tmpAreaId;
            _tmpAreaId = _cursor.getInt(_cursorIndexOfAreaId);
            _item.setAreaId(_tmpAreaId);
            final int _tmpCityId;
            _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
            _item.setCityId(_tmpCityId);
            final String _tmpHowToReach;
            _tmpHowToReach = _cursor.getString(_cursorIndexOfHowToReach);
            _item.setHowToReach(_tmpHowToReach);
            final String _tmpFloorNum;
            _tmpFloorNum = _cursor.getString(_cursorIndexOfFloorNum);
            _item.setFloorNum(_tmpFloorNum);
            final String _tmpCompoundName;
            _tmpCompoundName = _cursor.getString(_cursorIndexOfCompoundName);
            _item.setCompoundName(_tmpCompoundName);
            final String _tmpDeliveryInstructions;
            _tmpDeliveryInstructions = _cursor.getString(_cursorIndexOfDeliveryInstructions);
            _item.setDeliveryInstructions(_tmpDeliveryInstructions);
            final String _tmpStreetName;
            _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName);
            _item.setStreetName(_tmpStreetName);
            final String _tmpVillaName;
            _tmpVillaName = _cursor.getString(_cursorIndexOfVillaName);
            _item.setVillaName(_tmpVillaName);
            final String _tmpStartTime;
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final String _tmpEndTime;
            _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            _item.setEndTime(_tmpEndTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query object that was bound at call time. Re-runs need it, so it cannot be
      // released after each call().
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits how many rows, of any type, belong to one country, and emits again after each t_address
   * change.
   */
  @Override
  public LiveData<Integer> getAddressCount(final String country) {
    // COUNT(*) returns exactly one row even when nothing matches. For example, a country with no
    // rows yields 0, and a null country also yields 0.
    final String _sql = "SELECT COUNT(*) FROM t_address WHERE country=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    // The count is typed as Integer, so the LiveData value could in principle be null.
    return __db.getInvalidationTracker().createLiveData(new String[]{"t_address"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The cursor holds a single column at index 0, so no lookup by name is needed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          // moveToFirst is false only for an empty result, which leaves the result null.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Reads column 0 only when it is not NULL, so a SQL NULL maps to a Java null instead
            // of 0.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            // A missing row maps to null, not 0, so observers that unbox the value must handle
            // null.
            _result = null;
          }
          // The value is boxed, so an observer can tell null apart from a real count of 0.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Frees the pooled count query once the callable is reclaimed, as the other LiveData readers
      // do.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
