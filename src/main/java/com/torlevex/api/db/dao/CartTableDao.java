package com.torlevex.api.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.torlevex.api.db.entity.cart.CartTable;

import java.util.List;

/**
 * Room DAO for cart rows stored in t_add_on_in_cart.
 */
@Dao
public interface CartTableDao {
    @Query("DELETE FROM t_add_on_in_cart WHERE addId = :addId")
    void delete(int addId);

    /**
     * An empty list yields "IN ()", which matches nothing.
     */
    @Query("DELETE FROM t_add_on_in_cart WHERE addId in (:addIds)")
    void deleteCart(List<Integer> addIds);

    @Query("DELETE FROM t_add_on_in_cart")
    void dropTable();

    @Query("DELETE FROM t_add_on_in_cart  WHERE addId = :addIds")
    void deleteCart(int addIds);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CartTable mood);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<CartTable> mood);

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM t_add_on_in_cart WHERE customizationIdCountry = :customizationIdCountry")
    CartTable getCartByPrimaryId(String customizationIdCountry);

    @Query("SELECT * FROM t_add_on_in_cart")
    List<CartTable> getCarts();

    @Query("SELECT * FROM t_add_on_in_cart")
    LiveData<List<CartTable>> getCartsLiveData();

    @Query("SELECT * FROM t_add_on_in_cart WHERE componentId = :customizationIdCountry")
    List<CartTable> getCartsByPrimaryId(String customizationIdCountry);

    /**
     * SUM over an empty table is SQL NULL, so observers can receive null instead of 0.
     */
    @Query("SELECT SUM(quantity) FROM t_add_on_in_cart")
    LiveData<Integer> getTotalQuantity();

    /**
     * A primitive int return cannot hold NULL, so a product with no rows has no meaningful total
     * here.
     */
    @Query("SELECT SUM(quantity) FROM t_add_on_in_cart WHERE componentId = :productIdCountry")
    int getTotalQuantityProduct(String productIdCountry);

    /**
     * The total is the sum of actualPrice times quantity; for example 2 × 3.5 plus 1 × 4 gives
     * 11.0.
     */
    @Query("SELECT SUM(actualPrice * quantity) FROM t_add_on_in_cart")
    LiveData<Float> getTotalPrice();

    /**
     * The saving is the sum of actualPrice times quantity minus the sum of discountPrice times
     * quantity; for example (10 − 8) × 2 gives 4.
     */
    @Query("SELECT SUM(actualPrice * quantity) - SUM(quantity * discountPrice) FROM t_add_on_in_cart")
    LiveData<Float> getTotalSavedPrice();

    /**
     * Removes every row whose addQuantity equals 1.
     */
    @Query("DELETE FROM t_add_on_in_cart WHERE addQuantity = 1")
    void deleteDiscountedItem();

    /**
     * Picks the first row when ordered by customizationIdCountry, not by insertion time.
     */
    @Query("SELECT addIdImage FROM t_add_on_in_cart ORDER BY customizationIdCountry limit 1")
    String getLastProductImage();

    @Query("SELECT addIdImage FROM t_add_on_in_cart ORDER BY customizationIdCountry limit 1")
    LiveData<String> getLastProductImageLiveData();

    @Query("SELECT addId FROM t_add_on_in_cart ORDER BY customizationIdCountry limit 1")
    String getLastProductAdded();


}
