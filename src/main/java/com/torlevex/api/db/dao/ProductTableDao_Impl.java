/*
 * Reads and writes the t_product_table SQLite table through Room, binding each method's arguments
 * into a SQL statement. Fixed-shape updates and the single delete reuse statements held in
 * SharedSQLiteStatement fields, while list deletes and list reads build an IN clause sized to
 * their list, and each write runs inside its own transaction on the shared RoomDatabase. Reactive
 * reads return LiveData that re-runs its query whenever an observed table changes. The widest
 * read, getProductsLiveData, scans every product row to collect keys, fills customization, cart
 * and previously-ordered rows from three other tables through the private fetchRelationship
 * helpers, and then pairs them with each product.
 */
package com.torlevex.api.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.torlevex.api.db.DbConverters;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.CustomizationTable;
import com.torlevex.api.db.entity.menu.PreviouslyOrderedIds;
import com.torlevex.api.db.entity.menu.ProductTable;
import com.torlevex.api.db.entity.menu.ProductTableDbDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.collection.LongSparseArray;
import androidx.room.util.StringUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements ProductTableDao with hand-bound SQL. Column positions and bind indexes here must stay
 * in step with the t_product_table schema: the list and single-row readers use
 * getColumnIndexOrThrow, so a renamed or dropped column fails at read time instead of silently
 * yielding defaults.
 */
public final class ProductTableDao_Impl implements ProductTableDao {
    /**
     * Database that every statement, cursor and transaction in this class goes through; each
     * public method opens and ends its own transaction on it instead of joining one held by the
     * caller.
     */
    private final RoomDatabase __db;
    /**
     * Writes whole ProductTable objects with the INSERT OR REPLACE statement built below; both
     * insert overloads go through it so that the column order is defined in one place.
     */
    private final EntityInsertionAdapter<ProductTable> __insertionAdapterOfProductTable;
    /**
     * Each SharedSQLiteStatement below holds one fixed SQL text and hands out a compiled statement
     * on acquire(). Callers must call release() after use, which the update and delete methods do
     * in their finally blocks, so the compiled statement can be reused by the next call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfUpdateCustomizable;
    private final SharedSQLiteStatement __preparedStmtOfUpdateCustomizationInTable;
    private final SharedSQLiteStatement __preparedStmtOfUpdateFavorite;
    private final SharedSQLiteStatement __preparedStmtOfUpdateFavoriteByProductId;
    private final SharedSQLiteStatement __preparedStmtOfUpdatePreviouslyOrdered;
    private final SharedSQLiteStatement __preparedStmtOfUpdateProductQuantity;
    /**
     * Converter used only while reading cart rows, to turn the stored displayDay and variants
     * strings back into the types that CartTable setters take.
     */
    private final DbConverters __dbConverters = new DbConverters();

    /**
     * Only wires fields to the given database; the anonymous statement and adapter objects supply
     * their SQL through createQuery().
     */
    public ProductTableDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfProductTable = new EntityInsertionAdapter<ProductTable>(roomDatabase) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means that when a new row collides with an existing row on a
                // unique or primary key, SQLite deletes the old row and inserts this one whole.
                // Every column therefore takes the new object's values, including favorite,
                // quantity and previousOrdered, so callers who want to keep those flags must copy
                // them into the object first.
                return "INSERT OR REPLACE INTO `t_product_table` (`menuId`,`menuTempId`,`catId`,`productId`,`isCustomization`,`quantity`,`favorite`,`previousOrdered`,`cluster`,`menuIdTempIdProductIdCountry`,`country`,`language`,`parentId`,`bogoId`,`typeId`,`menuKey`,`productIdCountry`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ProductTable productTable) {
                // Bind positions 1 to 17 follow the column list in createQuery() exactly; adding
                // or reordering a column means changing both the SQL text and every index below,
                // or values land in the wrong columns.
                statement.bindLong(1, productTable.getMenuId());
                statement.bindLong(2, productTable.getMenuTempId());
                statement.bindLong(3, productTable.getCatId());
                statement.bindLong(4, productTable.getProductId());
                // Booleans are stored as SQLite integers, 1 for true and 0 for false; the readers
                // convert back with getInt(...) != 0, so any non-zero value reads as true.
                statement.bindLong(5, productTable.isCustomization() ? 1L : 0L);
                statement.bindLong(6, productTable.getQuantity());
                statement.bindLong(7, productTable.isFavorite() ? 1L : 0L);
                statement.bindLong(8, productTable.isPreviousOrdered() ? 1L : 0L);
                // Nullable String fields are bound as SQL NULL instead of calling bindString,
                // because bindString rejects a null value. The same pattern repeats for every
                // String column in this method.
                if (productTable.getClusterId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, productTable.getClusterId());
                }
                if (productTable.getMenuIdTempIdProductIdCountry() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, productTable.getMenuIdTempIdProductIdCountry());
                }
                if (productTable.getCountry() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, productTable.getCountry());
                }
                if (productTable.getLanguage() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, productTable.getLanguage());
                }
                // parentId is a primitive int read straight from the getter, so it has no null
                // branch and is always written as a number, 0 included.
                statement.bindLong(13, productTable.getParentId());
                if (productTable.getBogoId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, productTable.getBogoId());
                }
                if (productTable.getTypeId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, productTable.getTypeId());
                }
                if (productTable.getMenuKey() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, productTable.getMenuKey());
                }
                if (productTable.getProductIdCountry() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, productTable.getProductIdCountry());
                }
            }
        };
        // Sets quantity on the row whose composite key menuIdTempIdProductIdCountry matches; the
        // two placeholders are bound as quantity first, key second, in updateProductQuantity.
        this.__preparedStmtOfUpdateProductQuantity = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return " UPDATE t_product_table SET quantity = ? WHERE menuIdTempIdProductIdCountry = ? ";
            }
        };
        this.__preparedStmtOfUpdateFavorite = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return " UPDATE t_product_table SET favorite = ? WHERE menuIdTempIdProductIdCountry = ? ";
            }
        };
        // Unlike the other favorite update, this one matches on productId alone, so every row
        // sharing that product id changes together, for example the same product listed under
        // several menus or countries.
        this.__preparedStmtOfUpdateFavoriteByProductId = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return " UPDATE t_product_table SET favorite = ? WHERE productId = ? ";
            }
        };
        this.__preparedStmtOfUpdatePreviouslyOrdered = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return " UPDATE t_product_table SET previousOrdered = ? WHERE menuIdTempIdProductIdCountry = ? ";
            }
        };
        // Changes the isCustomization flag of a single row chosen by composite key; the all-rows
        // variant is the statement further down with no WHERE clause.
        this.__preparedStmtOfUpdateCustomizable = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return " UPDATE t_product_table SET isCustomization = ? WHERE menuIdTempIdProductIdCountry = ? ";
            }
        };
        // Removes at most the rows whose composite key equals the bound value; binding NULL
        // matches nothing, because in SQL "= NULL" is never true.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM t_product_table WHERE menuIdTempIdProductIdCountry = ?";
            }
        };
        this.__preparedStmtOfUpdateCustomizationInTable = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so executing it rewrites isCustomization on every row of
                // t_product_table at once.
                return " UPDATE t_product_table SET isCustomization = ?";
            }
        };
    }

    /**
     * Fills each key of the map with the t_customization row whose menuIdTempIdProductIdCountry
     * equals that key. Callers pass keys mapped to null; after the call a key still maps to null
     * when no row matched. When several rows share a key, the one read last wins, because each
     * match overwrites the map entry.
     */
    private void fetchRelationshipCustomization(ArrayMap<String, CustomizationTable> map) {
        Set<String> keySet = map.keySet();
        // No keys means nothing to query; returning here also stops the recursive batch calls from
        // running an empty IN clause.
        if (map.isEmpty()) {
            return;
        }
        // Large key sets are fetched in batches of 999 keys
        if (map.size() > 999) {
            // SQLite caps the number of bound parameters in one statement, so keys go in slices.
            // For 2100 keys, batchCount reaches 999 at index 999 and again at 1998, each time
            // querying and starting a fresh batch; the remaining 102 keys are queried after the
            // loop.
            ArrayMap<String, CustomizationTable> batch = new ArrayMap<>(999);
            int total = map.size();
            int index = 0;
            int batchCount = 0;
            while (index < total) {
                batch.put(map.keyAt(index), null);
                index++;
                batchCount++;
                if (batchCount == 999) {
                    fetchRelationshipCustomization(batch);
                    // The recursive call fills the batch map, not the caller's map, so its results
                    // are copied back with putAll; keys that found no row copy back as null,
                    // matching what they held before.
                    map.putAll((Map<String, CustomizationTable>) batch);
                    batch = new ArrayMap<>(999);
                    batchCount = 0;
                }
            }
            if (batchCount > 0) {
                fetchRelationshipCustomization(batch);
                map.putAll((Map<String, CustomizationTable>) batch);
            }
            return;
        }
        // The selected columns cover every setter used below; placeholders for the IN list are
        // appended next, for example three keys give "IN (?,?,?)".
        StringBuilder builder = new StringBuilder("SELECT `menuId`,`menuTempId`,`productId`,`catId`,`productTypeId`,`sellingPrice`,`customization`,`menuIdTempIdProductIdCountry`,`productIdCountry`,`country`,`language`,`customizationData`,`customizationDataCart`,`parentId`,`updatedAt`,`isAddOnAdded` FROM `t_customization` WHERE `menuIdTempIdProductIdCountry` IN (");
        int keyCount = map.size();
        StringUtil.appendPlaceholders(builder, keyCount);
        builder.append(")");
        // The pooled query is created with exactly keyCount arguments, and the loop that follows
        // binds positions 1 to keyCount in key order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), keyCount);
        Iterator<String> iterator = keySet.iterator();
        int argIndex = 1;
        while (iterator.hasNext()) {
            String key = iterator.next();
            // A null key is still bound, so the placeholder count stays in step, but it can never
            // match a row: SQL treats "x IN (NULL)" as not true.
            if (key == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, key);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            // Without the key column, rows cannot be matched to map entries, so the method leaves
            // every value as null and returns; the finally block still closes the cursor.
            int keyIndex = CursorUtil.getColumnIndex(cursor, "menuIdTempIdProductIdCountry");
            if (keyIndex == -1) {
                return;
            }
            // Each other column is looked up with getColumnIndex, which gives -1 instead of
            // throwing, and each setter below runs only when its column was found.
            int menuIdIndex = CursorUtil.getColumnIndex(cursor, "menuId");
            int menuTempIdIndex = CursorUtil.getColumnIndex(cursor, "menuTempId");
            int productIdIndex = CursorUtil.getColumnIndex(cursor, "productId");
            int catIdIndex = CursorUtil.getColumnIndex(cursor, "catId");
            int productTypeIdIndex = CursorUtil.getColumnIndex(cursor, "productTypeId");
            int sellingPriceIndex = CursorUtil.getColumnIndex(cursor, "sellingPrice");
            int customizationIndex = CursorUtil.getColumnIndex(cursor, "customization");
            int menuIdTempIdProductIdCountryIndex = CursorUtil.getColumnIndex(cursor, "menuIdTempIdProductIdCountry");
            int productIdCountryIndex = CursorUtil.getColumnIndex(cursor, "productIdCountry");
            int countryIndex = CursorUtil.getColumnIndex(cursor, "country");
            int languageIndex = CursorUtil.getColumnIndex(cursor, "language");
            int customizationDataIndex = CursorUtil.getColumnIndex(cursor, "customizationData");
            int customizationDataCartIndex = CursorUtil.getColumnIndex(cursor, "customizationDataCart");
            int parentIdIndex = CursorUtil.getColumnIndex(cursor, "parentId");
            int updatedAtIndex = CursorUtil.getColumnIndex(cursor, "updatedAt");
            int isAddOnAddedIndex = CursorUtil.getColumnIndex(cursor, "isAddOnAdded");
            while (cursor.moveToNext()) {
                // Rows whose key is NULL are skipped, and containsKey filters out any row whose
                // key was not requested.
                if (!cursor.isNull(keyIndex)) {
                    String string = cursor.getString(keyIndex);
                    if (map.containsKey(string)) {
                        CustomizationTable customizationTable = new CustomizationTable();
                        if (menuIdIndex != -1) {
                            customizationTable.setMenuId(cursor.getInt(menuIdIndex));
                        }
                        if (menuTempIdIndex != -1) {
                            customizationTable.setMenuTempId(cursor.getInt(menuTempIdIndex));
                        }
                        if (productIdIndex != -1) {
                            customizationTable.setProductId(cursor.getInt(productIdIndex));
                        }
                        if (catIdIndex != -1) {
                            customizationTable.setCatId(cursor.getInt(catIdIndex));
                        }
                        if (productTypeIdIndex != -1) {
                            customizationTable.setProductTypeId(cursor.getString(productTypeIdIndex));
                        }
                        if (sellingPriceIndex != -1) {
                            // sellingPrice is read as a float from its column; the rest of the
                            // fields copy over one to one, with integers kept as ints and text as
                            // Strings.
                            customizationTable.setSellingPrice(cursor.getFloat(sellingPriceIndex));
                        }
                        if (customizationIndex != -1) {
                            customizationTable.setCustomization(cursor.getString(customizationIndex));
                        }
                        if (menuIdTempIdProductIdCountryIndex != -1) {
                            customizationTable.setMenuIdTempIdProductIdCountry(cursor.getString(menuIdTempIdProductIdCountryIndex));
                        }
                        if (productIdCountryIndex != -1) {
                            customizationTable.setProductIdCountry(cursor.getString(productIdCountryIndex));
                        }
                        if (countryIndex != -1) {
                            customizationTable.setCountry(cursor.getString(countryIndex));
                        }
                        if (languageIndex != -1) {
                            customizationTable.setLanguage(cursor.getString(languageIndex));
                        }
                        if (customizationDataIndex != -1) {
                            customizationTable.setCustomizationData(cursor.getString(customizationDataIndex));
                        }
                        if (customizationDataCartIndex != -1) {
                            customizationTable.setCustomizationDataCart(cursor.getString(customizationDataCartIndex));
                        }
                        if (parentIdIndex != -1) {
                            customizationTable.setParentId(cursor.getInt(parentIdIndex));
                        }
                        if (updatedAtIndex != -1) {
                            customizationTable.setUpdatedAt(cursor.getString(updatedAtIndex));
                        }
                        if (isAddOnAddedIndex != -1) {
                            customizationTable.setIsAddOnAdded(cursor.getInt(isAddOnAddedIndex));
                        }
                        // Replaces the null placeholder put in by the caller; since the key
                        // already exists, the map does not grow.
                        map.put(string, customizationTable);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Same pattern as the customization helper, but keyed by productId in a LongSparseArray: each
     * requested id ends up mapped to its t_prev_ordered_products row, or stays null when there is
     * none.
     */
    private void fetchRelationshipPreviouslyOrdered(LongSparseArray<PreviouslyOrderedIds> array) {
        if (array.size() == 0) {
            return;
        }
        // Large key sets are fetched in batches of 999 keys
        if (array.size() > 999) {
            // Batches are filled in key order from keyAt. After each recursive call, every entry
            // of the batch is written back into the caller's array with put, which overwrites the
            // existing key instead of adding a new one.
            LongSparseArray<PreviouslyOrderedIds> batch = new LongSparseArray<>(999);
            int total = array.size();
            int copyIndex = 0;
            int batchCount = 0;
            int index = 0;
            while (index < total) {
                batch.put(array.keyAt(index), null);
                index++;
                batchCount++;
                if (batchCount == 999) {
                    fetchRelationshipPreviouslyOrdered(batch);
                    int batchSize = batch.size();
                    for (int batchIndex = 0; batchIndex < batchSize; batchIndex++) {
                        array.put(batch.keyAt(batchIndex), batch.valueAt(batchIndex));
                    }
                    batch = new LongSparseArray<>(999);
                    batchCount = 0;
                }
            }
            if (batchCount > 0) {
                fetchRelationshipPreviouslyOrdered(batch);
                int batchSize = batch.size();
                // Copies the last, partial batch back; copyIndex starts at 0 and is used only
                // here, so it walks the final batch from its first entry.
                while (copyIndex < batchSize) {
                    array.put(batch.keyAt(copyIndex), batch.valueAt(copyIndex));
                    copyIndex++;
                }
            }
            return;
        }
        // Only productId and typeId are selected; productId is both the join key and the value
        // stored into PreviouslyOrderedIds.
        StringBuilder builder = new StringBuilder("SELECT `productId`,`typeId` FROM `t_prev_ordered_products` WHERE `productId` IN (");
        int keyCount = array.size();
        StringUtil.appendPlaceholders(builder, keyCount);
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), keyCount);
        int argIndex = 1;
        // LongSparseArray has no null keys, so every key is bound with bindLong and there is no
        // null branch, unlike the String-keyed helpers.
        for (int index = 0; index < array.size(); index++) {
            query.bindLong(argIndex, array.keyAt(index));
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            // The key column and productIdIndex name the same column; the first is used to match
            // rows to the array, the second to fill the object.
            int keyIndex = CursorUtil.getColumnIndex(cursor, "productId");
            if (keyIndex == -1) {
                return;
            }
            int productIdIndex = CursorUtil.getColumnIndex(cursor, "productId");
            int typeIdIndex = CursorUtil.getColumnIndex(cursor, "typeId");
            while (cursor.moveToNext()) {
                if (!cursor.isNull(keyIndex)) {
                    long key = cursor.getLong(keyIndex);
                    // indexOfKey returns a negative value for keys that were not requested, so
                    // only asked-for ids receive an object.
                    if (array.indexOfKey(key) >= 0) {
                        PreviouslyOrderedIds previouslyOrderedIds = new PreviouslyOrderedIds();
                        if (productIdIndex != -1) {
                            previouslyOrderedIds.setProductId(cursor.getInt(productIdIndex));
                        }
                        if (typeIdIndex != -1) {
                            previouslyOrderedIds.setTypeId(cursor.getString(typeIdIndex));
                        }
                        array.put(key, previouslyOrderedIds);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends every t_cart_table row whose composite key matches a map key onto that key's list.
     * Unlike the other two helpers, one key can collect many rows, and the caller must give each
     * key a non-null list, because rows whose list is missing are skipped.
     */
    private void fetchRelationshipCartTable(ArrayMap<String, ArrayList<CartTable>> map) {
        Set<String> keySet = map.keySet();
        if (map.isEmpty()) {
            return;
        }
        // Large key sets are fetched in batches of 999 keys
        if (map.size() > 999) {
            ArrayMap<String, ArrayList<CartTable>> batch = new ArrayMap<>(999);
            int total = map.size();
            int index = 0;
            int batchCount = 0;
            while (index < total) {
                // Each batch entry holds the same ArrayList object as the caller's map, so rows
                // added during the recursive call land straight in the caller's lists and no copy
                // back is needed after it returns.
                batch.put(map.keyAt(index), map.valueAt(index));
                index++;
                batchCount++;
                if (batchCount == 999) {
                    fetchRelationshipCartTable(batch);
                    batch = new ArrayMap<>(999);
                    batchCount = 0;
                }
            }
            if (batchCount > 0) {
                fetchRelationshipCartTable(batch);
            }
            return;
        }
        // The select names the cart columns that the setters below read; the IN list is closed and
        // its placeholders bound the same way as in the customization helper.
        StringBuilder builder = new StringBuilder("SELECT `notAvailable`,`cart_id`,`name`,`image`,`sellingPrice`,`isCustomization`,`language`,`menuId`,`menuTempId`,`productId`,`quantity`,`catId`,`customization`,`productTypeId`,`originalProductTypeId`,`country`,`parentId`,`productIdCountry`,`menuIdTempIdProductIdCountry`,`customizationData`,`isDefaultProduct`,`couponApplied`,`couponErrMsg`,`tempCustomizationData`,`isEditProduct`,`isShowDetail`,`isDiscountItem`,`discount`,`miniSteps`,`specialPrice`,`originalPrice`,`subOptionStr`,`loyaltyCouponStatus`,`customizationTemp`,`limitedOffer`,`displayDay`,`variants`,`promoId`,`sku` FROM `t_cart_table` WHERE `menuIdTempIdProductIdCountry` IN (");
        int keyCount = map.size();
        StringUtil.appendPlaceholders(builder, keyCount);
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), keyCount);
        Iterator<String> iterator = keySet.iterator();
        int argIndex = 1;
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (key == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, key);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            // As in the other helpers, a missing key column leaves every list as it was and
            // returns; each other column is optional through the -1 checks below.
            int keyIndex = CursorUtil.getColumnIndex(cursor, "menuIdTempIdProductIdCountry");
            if (keyIndex == -1) {
                return;
            }
            int notAvailableIndex = CursorUtil.getColumnIndex(cursor, "notAvailable");
            int cartIdIndex = CursorUtil.getColumnIndex(cursor, "cart_id");
            int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
            int imageIndex = CursorUtil.getColumnIndex(cursor, "image");
            int sellingPriceIndex = CursorUtil.getColumnIndex(cursor, "sellingPrice");
            int isCustomizationIndex = CursorUtil.getColumnIndex(cursor, "isCustomization");
            int languageIndex = CursorUtil.getColumnIndex(cursor, "language");
            int menuIdIndex = CursorUtil.getColumnIndex(cursor, "menuId");
            int menuTempIdIndex = CursorUtil.getColumnIndex(cursor, "menuTempId");
            int productIdIndex = CursorUtil.getColumnIndex(cursor, "productId");
            int quantityIndex = CursorUtil.getColumnIndex(cursor, "quantity");
            int catIdIndex = CursorUtil.getColumnIndex(cursor, "catId");
            int customizationIndex = CursorUtil.getColumnIndex(cursor, "customization");
            int productTypeIdIndex = CursorUtil.getColumnIndex(cursor, "productTypeId");
            int originalProductTypeIdIndex = CursorUtil.getColumnIndex(cursor, "originalProductTypeId");
            int countryIndex = CursorUtil.getColumnIndex(cursor, "country");
            int parentIdIndex = CursorUtil.getColumnIndex(cursor, "parentId");
            int productIdCountryIndex = CursorUtil.getColumnIndex(cursor, "productIdCountry");
            int menuIdTempIdProductIdCountryIndex = CursorUtil.getColumnIndex(cursor, "menuIdTempIdProductIdCountry");
            int customizationDataIndex = CursorUtil.getColumnIndex(cursor, "customizationData");
            int isDefaultProductIndex = CursorUtil.getColumnIndex(cursor, "isDefaultProduct");
            int couponAppliedIndex = CursorUtil.getColumnIndex(cursor, "couponApplied");
            int couponErrMsgIndex = CursorUtil.getColumnIndex(cursor, "couponErrMsg");
            int tempCustomizationDataIndex = CursorUtil.getColumnIndex(cursor, "tempCustomizationData");
            int isEditProductIndex = CursorUtil.getColumnIndex(cursor, "isEditProduct");
            int isShowDetailIndex = CursorUtil.getColumnIndex(cursor, "isShowDetail");
            int isDiscountItemIndex = CursorUtil.getColumnIndex(cursor, "isDiscountItem");
            int discountIndex = CursorUtil.getColumnIndex(cursor, "discount");
            int miniStepsIndex = CursorUtil.getColumnIndex(cursor, "miniSteps");
            int specialPriceIndex = CursorUtil.getColumnIndex(cursor, "specialPrice");
            int originalPriceIndex = CursorUtil.getColumnIndex(cursor, "originalPrice");
            int subOptionStrIndex = CursorUtil.getColumnIndex(cursor, "subOptionStr");
            int loyaltyCouponStatusIndex = CursorUtil.getColumnIndex(cursor, "loyaltyCouponStatus");
            int customizationTempIndex = CursorUtil.getColumnIndex(cursor, "customizationTemp");
            int limitedOfferIndex = CursorUtil.getColumnIndex(cursor, "limitedOffer");
            int displayDayIndex = CursorUtil.getColumnIndex(cursor, "displayDay");
            int variantsIndex = CursorUtil.getColumnIndex(cursor, "variants");
            int promoIdIndex = CursorUtil.getColumnIndex(cursor, "promoId");
            int skuIndex = CursorUtil.getColumnIndex(cursor, "sku");
            while (cursor.moveToNext()) {
                if (!cursor.isNull(keyIndex)) {
                    // map.get gives null for a key that was never requested, and such a row is
                    // dropped; otherwise a fresh CartTable is built and appended, so the rows keep
                    // the cursor's order within each list.
                    ArrayList<CartTable> carts = map.get(cursor.getString(keyIndex));
                    if (carts != null) {
                        CartTable cartTable = new CartTable();
                        if (notAvailableIndex != -1) {
                            // Flag columns stored as integers become booleans by comparing with
                            // zero, while couponApplied, isDiscountItem, loyaltyCouponStatus and
                            // limitedOffer are passed on as plain ints.
                            cartTable.setNotAvailable(cursor.getInt(notAvailableIndex) != 0);
                        }
                        if (cartIdIndex != -1) {
                            cartTable.setId(cursor.getInt(cartIdIndex));
                        }
                        if (nameIndex != -1) {
                            cartTable.setName(cursor.getString(nameIndex));
                        }
                        if (imageIndex != -1) {
                            cartTable.setImage(cursor.getString(imageIndex));
                        }
                        if (sellingPriceIndex != -1) {
                            cartTable.setSellingPrice(cursor.getFloat(sellingPriceIndex));
                        }
                        if (isCustomizationIndex != -1) {
                            cartTable.setCustomization(cursor.getInt(isCustomizationIndex) != 0);
                        }
                        if (languageIndex != -1) {
                            cartTable.setLanguage(cursor.getString(languageIndex));
                        }
                        if (menuIdIndex != -1) {
                            cartTable.setMenuId(cursor.getInt(menuIdIndex));
                        }
                        if (menuTempIdIndex != -1) {
                            cartTable.setMenuTempId(cursor.getInt(menuTempIdIndex));
                        }
                        if (productIdIndex != -1) {
                            cartTable.setProductId(cursor.getInt(productIdIndex));
                        }
                        if (quantityIndex != -1) {
                            cartTable.setQuantity(cursor.getInt(quantityIndex));
                        }
                        if (catIdIndex != -1) {
                            cartTable.setCatId(cursor.getInt(catIdIndex));
                        }
                        if (customizationIndex != -1) {
                            cartTable.setCustomization(cursor.getString(customizationIndex));
                        }
                        if (productTypeIdIndex != -1) {
                            cartTable.setProductTypeId(cursor.getString(productTypeIdIndex));
                        }
                        if (originalProductTypeIdIndex != -1) {
                            cartTable.setOriginalProductTypeId(cursor.getString(originalProductTypeIdIndex));
                        }
                        if (countryIndex != -1) {
                            cartTable.setCountry(cursor.getString(countryIndex));
                        }
                        if (parentIdIndex != -1) {
                            cartTable.setParentId(cursor.getInt(parentIdIndex));
                        }
                        if (productIdCountryIndex != -1) {
                            cartTable.setProductIdCountry(cursor.getString(productIdCountryIndex));
                        }
                        if (menuIdTempIdProductIdCountryIndex != -1) {
                            cartTable.setMenuIdTempIdProductIdCountry(cursor.getString(menuIdTempIdProductIdCountryIndex));
                        }
                        if (customizationDataIndex != -1) {
                            cartTable.setCustomizationData(cursor.getString(customizationDataIndex));
                        }
                        if (isDefaultProductIndex != -1) {
                            cartTable.setDefaultProduct(cursor.getInt(isDefaultProductIndex) != 0);
                        }
                        if (couponAppliedIndex != -1) {
                            cartTable.setCouponAppliedStatus(cursor.getInt(couponAppliedIndex));
                        }
                        if (couponErrMsgIndex != -1) {
                            cartTable.setCouponErrMsg(cursor.getString(couponErrMsgIndex));
                        }
                        if (tempCustomizationDataIndex != -1) {
                            cartTable.setTempCustomizationData(cursor.getString(tempCustomizationDataIndex));
                        }
                        if (isEditProductIndex != -1) {
                            cartTable.setEditProduct(cursor.getInt(isEditProductIndex) != 0);
                        }
                        if (isShowDetailIndex != -1) {
                            cartTable.setShowDetails(cursor.getInt(isShowDetailIndex) != 0);
                        }
                        if (isDiscountItemIndex != -1) {
                            cartTable.setIsDiscountItem(cursor.getInt(isDiscountItemIndex));
                        }
                        if (discountIndex != -1) {
                            cartTable.setDiscount(cursor.getFloat(discountIndex));
                        }
                        if (miniStepsIndex != -1) {
                            cartTable.setMiniSteps(cursor.getString(miniStepsIndex));
                        }
                        if (specialPriceIndex != -1) {
                            cartTable.setSpecialPrice(cursor.getFloat(specialPriceIndex));
                        }
                        if (originalPriceIndex != -1) {
                            cartTable.setOriginalPrice(cursor.getFloat(originalPriceIndex));
                        }
                        if (subOptionStrIndex != -1) {
                            // The subOptionStr column is stored through
                            // setDefaultProductCustomization; the column name and setter name
                            // differ, so a search for either name alone misses this link.
                            cartTable.setDefaultProductCustomization(cursor.getString(subOptionStrIndex));
                        }
                        if (loyaltyCouponStatusIndex != -1) {
                            cartTable.setLoyaltyCouponStatus(cursor.getInt(loyaltyCouponStatusIndex));
                        }
                        if (customizationTempIndex != -1) {
                            cartTable.setCustomizationTemp(cursor.getString(customizationTempIndex));
                        }
                        if (limitedOfferIndex != -1) {
                            cartTable.setLimitedOffer(cursor.getInt(limitedOfferIndex));
                        }
                        if (displayDayIndex != -1) {
                            // displayDay and variants are stored as text and rebuilt by
                            // DbConverters; what a null or malformed string yields depends on
                            // those converter methods.
                            cartTable.setDisplayDay(this.__dbConverters.getDisplayDayFromString(cursor.getString(displayDayIndex)));
                        }
                        if (variantsIndex != -1) {
                            cartTable.setVariants(this.__dbConverters.stringToMap(cursor.getString(variantsIndex)));
                        }
                        if (promoIdIndex != -1) {
                            cartTable.setPromoId(cursor.getInt(promoIdIndex));
                        }
                        if (skuIndex != -1) {
                            cartTable.setSku(cursor.getInt(skuIndex));
                        }
                        // Appending, not replacing, is what lets one product key hold several cart
                        // lines.
                        carts.add(cartTable);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public void deleteProductListByProductIds(List<Integer> list) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM t_product_table WHERE productId IN ( ");
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(") ");
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(builder.toString());
        int i = 1;
        for (Integer num : list) {
            // A null element binds as NULL and matches no row, but it still takes up a
            // placeholder, so positions stay aligned with the list.
            if (num == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, num.intValue());
            }
            i++;
        }
        // Binding happens before the transaction starts; only the execute step runs inside it, and
        // endTransaction commits only when setTransactionSuccessful was reached.
        this.__db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(List<? extends ProductTable> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfProductTable.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LiveData<List<Integer>> getFavouriteProductList(boolean favorite) {
        // Pooled query with one argument: favorite = 1 selects favorites and favorite = 0 selects
        // the rest.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT productId FROM t_product_table WHERE favorite = ?", 1);
        query.bindLong(1, favorite ? 1L : 0L);
        // Room re-runs the callable on a background executor whenever t_product_table changes
        // while the LiveData has active observers; passing true makes the callable run in
        // transaction mode, which is why it also opens its own transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"t_product_table"}, true, new Callable<List<Integer>>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<Integer> call() throws Exception {
                ProductTableDao_Impl.this.__db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(ProductTableDao_Impl.this.__db, query, false);
                    try {
                        ArrayList<Integer> arrayList = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // A NULL productId becomes a null list element instead of 0, so
                            // consumers of this list must allow nulls.
                            arrayList.add(cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0)));
                        }
                        ProductTableDao_Impl.this.__db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    ProductTableDao_Impl.this.__db.endTransaction();
                }
            }
        });
    }

    @Override
    public void updateFavorite(String primaryId, boolean favorite) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateFavorite.acquire();
        acquire.bindLong(1, favorite ? 1L : 0L);
        if (primaryId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, primaryId);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The compiled statement is released after endTransaction, inside the finally block,
            // so it returns to the shared statement even when the update throws.
            this.__preparedStmtOfUpdateFavorite.release(acquire);
        }
    }

    @Override
    public LiveData<List<Integer>> getFavouriteProductList(boolean favorite, String country) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT productId FROM t_product_table WHERE favorite = ? AND country=?", 2);
        query.bindLong(1, favorite ? 1L : 0L);
        if (country == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, country);
        }
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"t_product_table"}, true, new Callable<List<Integer>>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<Integer> call() throws Exception {
                ProductTableDao_Impl.this.__db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(ProductTableDao_Impl.this.__db, query, false);
                    try {
                        ArrayList<Integer> arrayList = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            arrayList.add(cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0)));
                        }
                        ProductTableDao_Impl.this.__db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    ProductTableDao_Impl.this.__db.endTransaction();
                }
            }
        });
    }

    @Override
    public void insert(ProductTable productTable) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfProductTable.insert(productTable);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateFavoriteByProductId(int productId, boolean favorite) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateFavoriteByProductId.acquire();
        acquire.bindLong(1, favorite ? 1L : 0L);
        acquire.bindLong(2, productId);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateFavoriteByProductId.release(acquire);
        }
    }

    @Override
    public void updateProductQuantity(String primaryId, int quantity) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateProductQuantity.acquire();
        acquire.bindLong(1, quantity);
        if (primaryId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, primaryId);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateProductQuantity.release(acquire);
        }
    }

    @Override
    public void updatePreviouslyOrdered(String primaryId, boolean previouslyOrdered) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdatePreviouslyOrdered.acquire();
        acquire.bindLong(1, previouslyOrdered ? 1L : 0L);
        if (primaryId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, primaryId);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdatePreviouslyOrdered.release(acquire);
        }
    }

    @Override
    public void updateCustomizable(String primaryId, boolean customizable) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateCustomizable.acquire();
        acquire.bindLong(1, customizable ? 1L : 0L);
        if (primaryId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, primaryId);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateCustomizable.release(acquire);
        }
    }

    @Override
    public void delete(String primaryId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDelete.acquire();
        if (primaryId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, primaryId);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDelete.release(acquire);
        }
    }

    @Override
    public void deleteProductListByPrimaryIdList(List<String> list) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM t_product_table WHERE menuIdTempIdProductIdCountry IN ( ");
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(") ");
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(builder.toString());
        int i = 1;
        for (String str : list) {
            if (str == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, str);
            }
            i++;
        }
        this.__db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateCustomizationInTable(boolean customization) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateCustomizationInTable.acquire();
        acquire.bindLong(1, customization ? 1L : 0L);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateCustomizationInTable.release(acquire);
        }
    }

    @Override
    public List<ProductTable> getProductListByPrimaryIdList(List<String> list) {
        StringBuilder builder = new StringBuilder("SELECT * FROM t_product_table WHERE menuIdTempIdProductIdCountry IN ( ");
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(") ");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
        int i = 1;
        for (String str : list) {
            if (str == null) {
                query.bindNull(i);
            } else {
                query.bindString(i, str);
            }
            i++;
        }
        // The query is acquired and bound before the suspending-transaction check, so if this
        // check throws, the pooled query is not released through the catch block below.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.__db, query, false);
            try {
                // getColumnIndexOrThrow throws when a column is missing from the result, unlike
                // the relation helpers, which tolerate missing columns with -1.
                int menuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuId");
                int menuTempIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuTempId");
                int catIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catId");
                int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
                int isCustomizationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCustomization");
                int quantityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
                int favoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                int previousOrderedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "previousOrdered");
                int clusterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cluster");
                int primaryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuIdTempIdProductIdCountry");
                int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
                int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
                int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
                int bogoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bogoId");
                int typeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeId");
                int menuKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuKey");
                int productIdCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productIdCountry");
                // The list is sized from the row count of the cursor so that it does not have to
                // grow while rows are added.
                ArrayList<ProductTable> arrayList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    ProductTable productTable = new ProductTable();
                    productTable.setMenuId(cursor.getInt(menuIdIndex));
                    productTable.setMenuTempId(cursor.getInt(menuTempIdIndex));
                    productTable.setCatId(cursor.getInt(catIdIndex));
                    productTable.setProductId(cursor.getInt(productIdIndex));
                    productTable.setCustomization(cursor.getInt(isCustomizationIndex) != 0);
                    productTable.setQuantity(cursor.getInt(quantityIndex));
                    productTable.setFavorite(cursor.getInt(favoriteIndex) != 0);
                    productTable.setPreviousOrdered(cursor.getInt(previousOrderedIndex) != 0);
                    productTable.setClusterId(cursor.getString(clusterIndex));
                    productTable.setMenuIdTempIdProductIdCountry(cursor.getString(primaryIdIndex));
                    productTable.setCountry(cursor.getString(countryIndex));
                    productTable.setLanguage(cursor.getString(languageIndex));
                    productTable.setParentId(cursor.getInt(parentIdIndex));
                    productTable.setBogoId(cursor.getString(bogoIdIndex));
                    productTable.setTypeId(cursor.getString(typeIdIndex));
                    productTable.setMenuKey(cursor.getString(menuKeyIndex));
                    productTable.setProductIdCountry(cursor.getString(productIdCountryIndex));
                    arrayList.add(productTable);
                }
                // The transaction is marked successful before the cursor closes; the read itself
                // changes nothing, and the transaction keeps the whole scan in one consistent
                // snapshot.
                this.__db.setTransactionSuccessful();
                cursor.close();
                query.release();
                return arrayList;
            } catch (Throwable th) {
                cursor.close();
                query.release();
                throw th;
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LiveData<List<String>> getFavouriteMenuKeyList(boolean favorite) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT menuKey FROM t_product_table WHERE favorite = ?", 1);
        query.bindLong(1, favorite ? 1L : 0L);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"t_product_table"}, true, new Callable<List<String>>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<String> call() throws Exception {
                ProductTableDao_Impl.this.__db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(ProductTableDao_Impl.this.__db, query, false);
                    try {
                        ArrayList<String> arrayList = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            arrayList.add(cursor.getString(0));
                        }
                        ProductTableDao_Impl.this.__db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    ProductTableDao_Impl.this.__db.endTransaction();
                }
            }
        });
    }

    @Override
    public ProductTable getProductListByProductId(int productId) {
        ProductTable productTable;
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_product_table WHERE productId = ?", 1);
        query.bindLong(1, productId);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            int menuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuId");
            int menuTempIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuTempId");
            int catIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catId");
            int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
            int isCustomizationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCustomization");
            int quantityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
            int favoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
            int previousOrderedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "previousOrdered");
            int clusterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cluster");
            int primaryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuIdTempIdProductIdCountry");
            int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
            int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
            int bogoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bogoId");
            int typeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeId");
            int menuKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuKey");
            int productIdCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productIdCountry");
            // moveToFirst is false for an empty result, which is the only case that returns null;
            // any further rows with the same productId are ignored.
            if (cursor.moveToFirst()) {
                productTable = new ProductTable();
                productTable.setMenuId(cursor.getInt(menuIdIndex));
                productTable.setMenuTempId(cursor.getInt(menuTempIdIndex));
                productTable.setCatId(cursor.getInt(catIdIndex));
                productTable.setProductId(cursor.getInt(productIdIndex));
                productTable.setCustomization(cursor.getInt(isCustomizationIndex) != 0);
                productTable.setQuantity(cursor.getInt(quantityIndex));
                productTable.setFavorite(cursor.getInt(favoriteIndex) != 0);
                productTable.setPreviousOrdered(cursor.getInt(previousOrderedIndex) != 0);
                productTable.setClusterId(cursor.getString(clusterIndex));
                productTable.setMenuIdTempIdProductIdCountry(cursor.getString(primaryIdIndex));
                productTable.setCountry(cursor.getString(countryIndex));
                productTable.setLanguage(cursor.getString(languageIndex));
                productTable.setParentId(cursor.getInt(parentIdIndex));
                productTable.setBogoId(cursor.getString(bogoIdIndex));
                productTable.setTypeId(cursor.getString(typeIdIndex));
                productTable.setMenuKey(cursor.getString(menuKeyIndex));
                productTable.setProductIdCountry(cursor.getString(productIdCountryIndex));
            } else {
                productTable = null;
            }
            return productTable;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public ProductTable getProductByPrimaryId(String primaryId) {
        ProductTable productTable;
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_product_table WHERE menuIdTempIdProductIdCountry = ?", 1);
        if (primaryId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, primaryId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            int menuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuId");
            int menuTempIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuTempId");
            int catIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catId");
            int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
            int isCustomizationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCustomization");
            int quantityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
            int favoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
            int previousOrderedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "previousOrdered");
            int clusterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cluster");
            int primaryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuIdTempIdProductIdCountry");
            int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
            int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
            int bogoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bogoId");
            int typeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeId");
            int menuKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuKey");
            int productIdCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productIdCountry");
            if (cursor.moveToFirst()) {
                productTable = new ProductTable();
                productTable.setMenuId(cursor.getInt(menuIdIndex));
                productTable.setMenuTempId(cursor.getInt(menuTempIdIndex));
                productTable.setCatId(cursor.getInt(catIdIndex));
                productTable.setProductId(cursor.getInt(productIdIndex));
                productTable.setCustomization(cursor.getInt(isCustomizationIndex) != 0);
                productTable.setQuantity(cursor.getInt(quantityIndex));
                productTable.setFavorite(cursor.getInt(favoriteIndex) != 0);
                productTable.setPreviousOrdered(cursor.getInt(previousOrderedIndex) != 0);
                productTable.setClusterId(cursor.getString(clusterIndex));
                productTable.setMenuIdTempIdProductIdCountry(cursor.getString(primaryIdIndex));
                productTable.setCountry(cursor.getString(countryIndex));
                productTable.setLanguage(cursor.getString(languageIndex));
                productTable.setParentId(cursor.getInt(parentIdIndex));
                productTable.setBogoId(cursor.getString(bogoIdIndex));
                productTable.setTypeId(cursor.getString(typeIdIndex));
                productTable.setMenuKey(cursor.getString(menuKeyIndex));
                productTable.setProductIdCountry(cursor.getString(productIdCountryIndex));
            } else {
                productTable = null;
            }
            return productTable;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<ProductTable> getProductListByProductIds(List<Integer> list) {
        StringBuilder builder = new StringBuilder("SELECT * FROM t_product_table WHERE productId IN ( ");
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(") ");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
        int i = 1;
        for (Integer num : list) {
            if (num == null) {
                query.bindNull(i);
            } else {
                query.bindLong(i, num.intValue());
            }
            i++;
        }
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.__db, query, false);
            try {
                int menuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuId");
                int menuTempIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuTempId");
                int catIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catId");
                int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
                int isCustomizationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCustomization");
                int quantityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
                int favoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                int previousOrderedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "previousOrdered");
                int clusterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cluster");
                int primaryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuIdTempIdProductIdCountry");
                int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
                int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
                int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
                int bogoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bogoId");
                int typeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeId");
                int menuKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuKey");
                int productIdCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productIdCountry");
                ArrayList<ProductTable> arrayList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    ProductTable productTable = new ProductTable();
                    productTable.setMenuId(cursor.getInt(menuIdIndex));
                    productTable.setMenuTempId(cursor.getInt(menuTempIdIndex));
                    productTable.setCatId(cursor.getInt(catIdIndex));
                    productTable.setProductId(cursor.getInt(productIdIndex));
                    productTable.setCustomization(cursor.getInt(isCustomizationIndex) != 0);
                    productTable.setQuantity(cursor.getInt(quantityIndex));
                    productTable.setFavorite(cursor.getInt(favoriteIndex) != 0);
                    productTable.setPreviousOrdered(cursor.getInt(previousOrderedIndex) != 0);
                    productTable.setClusterId(cursor.getString(clusterIndex));
                    productTable.setMenuIdTempIdProductIdCountry(cursor.getString(primaryIdIndex));
                    productTable.setCountry(cursor.getString(countryIndex));
                    productTable.setLanguage(cursor.getString(languageIndex));
                    productTable.setParentId(cursor.getInt(parentIdIndex));
                    productTable.setBogoId(cursor.getString(bogoIdIndex));
                    productTable.setTypeId(cursor.getString(typeIdIndex));
                    productTable.setMenuKey(cursor.getString(menuKeyIndex));
                    productTable.setProductIdCountry(cursor.getString(productIdCountryIndex));
                    arrayList.add(productTable);
                }
                this.__db.setTransactionSuccessful();
                cursor.close();
                query.release();
                return arrayList;
            } catch (Throwable th) {
                cursor.close();
                query.release();
                throw th;
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LiveData<List<ProductTableDbDto>> getProductsLiveData() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_product_table", 0);
        // All four tables feeding the result are observed, so a change to a customization, a cart
        // line or a previously-ordered entry also re-runs the callable, not only changes to
        // products.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"t_customization", "t_cart_table", "t_prev_ordered_products", "t_product_table"}, true, new Callable<List<ProductTableDbDto>>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<ProductTableDbDto> call() throws Exception {
                ProductTableDao_Impl.this.__db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(ProductTableDao_Impl.this.__db, query, true);
                    try {
                        int menuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuId");
                        int menuTempIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuTempId");
                        int catIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catId");
                        int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
                        int isCustomizationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCustomization");
                        int quantityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
                        int favoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                        int previousOrderedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "previousOrdered");
                        int clusterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cluster");
                        int primaryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuIdTempIdProductIdCountry");
                        int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
                        int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
                        int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
                        int bogoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bogoId");
                        int typeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeId");
                        int menuKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuKey");
                        int productIdCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productIdCountry");
                        // Three key maps, one per relation: customizations and carts are keyed by
                        // the composite key string, previously-ordered ids by productId as a long.
                        ArrayMap<String, CustomizationTable> customizationMap = new ArrayMap<>();
                        ArrayMap<String, ArrayList<CartTable>> cartMap = new ArrayMap<>();
                        LongSparseArray<PreviouslyOrderedIds> orderedIdsArray = new LongSparseArray<>();
                        // Collect the relation keys before loading the related rows
                        while (cursor.moveToNext()) {
                            // First pass over the cursor: only keys are gathered, so each relation
                            // table is then queried once for all products instead of once per
                            // product.
                            if (!cursor.isNull(primaryIdIndex)) {
                                customizationMap.put(cursor.getString(primaryIdIndex), null);
                            }
                            if (!cursor.isNull(primaryIdIndex)) {
                                String key = cursor.getString(primaryIdIndex);
                                // A key seen twice keeps its first list, so duplicate composite
                                // keys share one cart list instead of resetting it.
                                if (cartMap.get(key) == null) {
                                    cartMap.put(key, new ArrayList<>());
                                }
                            }
                            if (!cursor.isNull(productIdIndex)) {
                                // productId is read as a long here and again at lookup, matching
                                // the long keys of the LongSparseArray; repeated ids collapse into
                                // one entry.
                                orderedIdsArray.put(cursor.getLong(productIdIndex), null);
                            }
                        }
                        // Rewinds to before the first row so the second while loop can start again
                        // with moveToNext; without it the second pass would see no rows.
                        cursor.moveToPosition(-1);
                        // The three fetches are independent, each filling its own map, and all of
                        // them must finish before the second pass reads the maps.
                        ProductTableDao_Impl.this.fetchRelationshipCustomization(customizationMap);
                        ProductTableDao_Impl.this.fetchRelationshipCartTable(cartMap);
                        ProductTableDao_Impl.this.fetchRelationshipPreviouslyOrdered(orderedIdsArray);
                        ArrayList<ProductTableDbDto> arrayList = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // A product object is created unless every one of its columns is NULL;
                            // for a row with all columns NULL, productTable stays null but the
                            // relation lookups below still run.
                            ProductTable productTable = (cursor.isNull(menuIdIndex) && cursor.isNull(menuTempIdIndex) && cursor.isNull(catIdIndex) && cursor.isNull(productIdIndex) && cursor.isNull(isCustomizationIndex) && cursor.isNull(quantityIndex) && cursor.isNull(favoriteIndex) && cursor.isNull(previousOrderedIndex) && cursor.isNull(clusterIndex) && cursor.isNull(primaryIdIndex) && cursor.isNull(countryIndex) && cursor.isNull(languageIndex) && cursor.isNull(parentIdIndex) && cursor.isNull(bogoIdIndex) && cursor.isNull(typeIdIndex) && cursor.isNull(menuKeyIndex) && cursor.isNull(productIdCountryIndex)) ? null : new ProductTable();
                            if (productTable != null) {
                                productTable.setMenuId(cursor.getInt(menuIdIndex));
                                productTable.setMenuTempId(cursor.getInt(menuTempIdIndex));
                                productTable.setCatId(cursor.getInt(catIdIndex));
                                productTable.setProductId(cursor.getInt(productIdIndex));
                                productTable.setCustomization(cursor.getInt(isCustomizationIndex) != 0);
                                productTable.setQuantity(cursor.getInt(quantityIndex));
                                productTable.setFavorite(cursor.getInt(favoriteIndex) != 0);
                                productTable.setPreviousOrdered(cursor.getInt(previousOrderedIndex) != 0);
                                productTable.setClusterId(cursor.getString(clusterIndex));
                                productTable.setMenuIdTempIdProductIdCountry(cursor.getString(primaryIdIndex));
                                productTable.setCountry(cursor.getString(countryIndex));
                                productTable.setLanguage(cursor.getString(languageIndex));
                                productTable.setParentId(cursor.getInt(parentIdIndex));
                                productTable.setBogoId(cursor.getString(bogoIdIndex));
                                productTable.setTypeId(cursor.getString(typeIdIndex));
                                productTable.setMenuKey(cursor.getString(menuKeyIndex));
                                productTable.setProductIdCountry(cursor.getString(productIdCountryIndex));
                            }
                            // A missing customization stays null in the result, whereas a missing
                            // cart list is replaced below with an empty list, so carts is never
                            // null in a ProductTableDbDto built here.
                            CustomizationTable customizationTable = cursor.isNull(primaryIdIndex) ? null : customizationMap.get(cursor.getString(primaryIdIndex));
                            ArrayList<CartTable> carts = cursor.isNull(primaryIdIndex) ? null : cartMap.get(cursor.getString(primaryIdIndex));
                            if (carts == null) {
                                carts = new ArrayList<>();
                            }
                            // previouslyOrderedIds is null when the product has no row in
                            // t_prev_ordered_products, which callers can read as "not ordered
                            // before".
                            PreviouslyOrderedIds previouslyOrderedIds = cursor.isNull(productIdIndex) ? null : orderedIdsArray.get(cursor.getLong(productIdIndex));
                            ProductTableDbDto productTableDbDto = new ProductTableDbDto();
                            productTableDbDto.productTable = productTable;
                            productTableDbDto.customization = customizationTable;
                            productTableDbDto.carts = carts;
                            productTableDbDto.orderedIds = previouslyOrderedIds;
                            arrayList.add(productTableDbDto);
                        }
                        // The transaction only brackets the reads, so that the product scan and
                        // all three relation queries see the same state of the database.
                        ProductTableDao_Impl.this.__db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    ProductTableDao_Impl.this.__db.endTransaction();
                }
            }
        });
    }
}
