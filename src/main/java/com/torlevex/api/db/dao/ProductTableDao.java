/*
 * Declares the Room data access interface for the menu product cache, with Room building the SQL
 * bindings from the annotations. Rows are written whole through the REPLACE inserts and then
 * patched one column at a time through the UPDATE queries, either by the key column or by
 * productId; productId is not the key, so those queries can touch several rows at once. The
 * LiveData queries emit again whenever t_product_table changes, so screens that watch favourites
 * or the whole table follow these updates.
 */
package com.torlevex.api.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.torlevex.api.db.entity.menu.ProductTable;
import com.torlevex.api.db.entity.menu.ProductTableDbDto;

import java.util.List;

/**
 * Room DAO for t_product_table, keyed by menuIdTempIdProductIdCountry.
 */
@Dao
public interface ProductTableDao {
    /**
     * Room expands the list into one placeholder per id; an empty list matches no row.
     */
    @Query("DELETE FROM t_product_table WHERE productId IN (:productIds)")
    void deleteProductListByProductIds(List<Integer> productIds);

    /**
     * When a row with the same key already exists, it is deleted and the new object is written in
     * its place, so fields left unset on the new object are lost rather than merged.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<? extends ProductTable> products);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ProductTable product);

    /**
     * Matches favourites in every country; the overload below limits them to one country.
     */
    @Query("SELECT productId FROM t_product_table WHERE favorite = :favorite")
    LiveData<List<Integer>> getFavouriteProductList(boolean favorite);

    @Query("SELECT productId FROM t_product_table WHERE favorite = :favorite AND country=:country")
    LiveData<List<Integer>> getFavouriteProductList(boolean favorite, String country);

    @Query("UPDATE t_product_table SET favorite = :favorite WHERE menuIdTempIdProductIdCountry = :primaryId")
    void updateFavorite(String primaryId, boolean favorite);

    @Query("UPDATE t_product_table SET favorite = :favorite WHERE productId = :productId")
    void updateFavoriteByProductId(int productId, boolean favorite);

    @Query("UPDATE t_product_table SET quantity = :quantity WHERE menuIdTempIdProductIdCountry = :primaryId")
    void updateProductQuantity(String primaryId, int quantity);

    @Query("UPDATE t_product_table SET previousOrdered = :previouslyOrdered WHERE menuIdTempIdProductIdCountry = :primaryId")
    void updatePreviouslyOrdered(String primaryId, boolean previouslyOrdered);

    @Query("UPDATE t_product_table SET isCustomization = :customizable WHERE menuIdTempIdProductIdCountry = :primaryId")
    void updateCustomizable(String primaryId, boolean customizable);

    @Query("DELETE FROM t_product_table WHERE menuIdTempIdProductIdCountry = :primaryId")
    void delete(String primaryId);

    @Query("DELETE FROM t_product_table WHERE menuIdTempIdProductIdCountry IN (:primaryIds)")
    void deleteProductListByPrimaryIdList(List<String> primaryIds);

    /**
     * There is no WHERE clause, so the flag is set on every row in the table.
     */
    @Query("UPDATE t_product_table SET isCustomization = :customization")
    void updateCustomizationInTable(boolean customization);

    @Query("SELECT * FROM t_product_table WHERE menuIdTempIdProductIdCountry IN (:primaryIds)")
    List<ProductTable> getProductListByPrimaryIdList(List<String> primaryIds);

    @Query("SELECT menuKey FROM t_product_table WHERE favorite = :favorite")
    LiveData<List<String>> getFavouriteMenuKeyList(boolean favorite);

    /**
     * productId is not the key, so when several rows match Room returns the first row of the
     * result, and null when none match.
     */
    @Query("SELECT * FROM t_product_table WHERE productId = :productId")
    ProductTable getProductListByProductId(int productId);

    @Query("SELECT * FROM t_product_table WHERE menuIdTempIdProductIdCountry = :primaryId")
    ProductTable getProductByPrimaryId(String primaryId);

    @Query("SELECT * FROM t_product_table WHERE productId IN (:productIds)")
    List<ProductTable> getProductListByProductIds(List<Integer> productIds);

    @Query("SELECT * FROM t_product_table")
    LiveData<List<ProductTableDbDto>> getProductsLiveData();
}
