/*
 * Lookups of a single cart line use the combined menuIdTempIdProductIdCountry string, while
 * productIdCountry groups every customised line of one product so their quantities can be summed
 * together; deletes go by the numeric cart_id. Inserts replace a conflicting row, and the LiveData
 * queries re-run whenever t_cart_table changes, feeding running totals of quantity, price and
 * saving.
 */
package com.torlevex.api.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.torlevex.api.db.entity.cart.CartTable;

import java.util.List;

/**
 * Room DAO for cart rows stored in t_cart_table.
 */
@Dao
public interface CartTableDao {
    @Query("DELETE FROM t_cart_table WHERE cart_id = :addId")
    void delete(int addId);

    @Query("DELETE FROM t_cart_table WHERE cart_id in (:addIds)")
    void deleteCart(List<Integer> addIds);

    @Query("DELETE FROM t_cart_table")
    void dropTable();

    @Query("DELETE FROM t_cart_table WHERE cart_id = :addIds")
    void deleteCart(int addIds);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CartTable mood);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<CartTable> mood);

    @Query("SELECT * FROM t_cart_table WHERE menuIdTempIdProductIdCountry = :customizationIdCountry")
    CartTable getCartByPrimaryId(String customizationIdCountry);

    @Query("SELECT * FROM t_cart_table")
    List<CartTable> getCarts();

    @Query("SELECT * FROM t_cart_table")
    LiveData<List<CartTable>> getCartsLiveData();

    @Query("SELECT * FROM t_cart_table WHERE productIdCountry = :customizationIdCountry")
    List<CartTable> getCartsByPrimaryId(String customizationIdCountry);

    /**
     * SUM over no rows is SQL NULL, and unlike the price totals below this query has no IFNULL, so
     * an empty cart yields no number here.
     */
    @Query("SELECT SUM(quantity) FROM t_cart_table")
    LiveData<Integer> getTotalQuantity();

    /**
     * Adds up every line that shares the product-and-country key; for example, two lines with
     * quantities 2 and 1 give 3.
     */
    @Query("SELECT SUM(quantity) FROM t_cart_table WHERE productIdCountry = :productIdCountry")
    int getTotalQuantityProduct(String productIdCountry);

    /**
     * The total is the sum of sellingPrice (the unit price with its choices) times quantity; for
     * example 2 × 3.5 plus 1 × 4 gives 11.0.
     */
    @Query("SELECT IFNULL(SUM(sellingPrice * quantity), 0) FROM t_cart_table")
    LiveData<Float> getTotalPrice();

    /**
     * The saving is the sum of the unit discount times quantity; for example a discount of 2 on
     * 2 items gives 4.
     */
    @Query("SELECT IFNULL(SUM(discount * quantity), 0) FROM t_cart_table")
    LiveData<Float> getTotalSavedPrice();

    @Query("DELETE FROM t_cart_table WHERE isDiscountItem = 1")
    void deleteDiscountedItem();

    @Query("SELECT image FROM t_cart_table ORDER BY menuIdTempIdProductIdCountry limit 1")
    String getLastProductImage();

    @Query("SELECT image FROM t_cart_table ORDER BY menuIdTempIdProductIdCountry limit 1")
    LiveData<String> getLastProductImageLiveData();

    /**
     * The largest rowid normally belongs to the row inserted last, and cart_id comes back here as
     * text.
     */
    @Query("SELECT cart_id FROM t_cart_table ORDER BY rowid DESC limit 1")
    String getLastProductAdded();


}
