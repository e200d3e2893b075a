/*
 * Stores one customization row per menuIdTempIdProductIdCountry key in t_customization. Insert
 * replaces a row with the same key, and a lookup returns that single row. Deletes go by key, by
 * entity list, or clear the whole table.
 */
package com.torlevex.api.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.torlevex.api.db.entity.menu.CustomizationTable;

import java.util.List;

@Dao
public interface CustomizationTableDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CustomizationTable customizationTable);

    @Query("DELETE FROM t_customization WHERE menuIdTempIdProductIdCountry = :menuIdTempIdProductIdCountry")
    void deleteCustomization(String menuIdTempIdProductIdCountry);

    @Delete
    void deleteCustomizations(List<CustomizationTable> customizationTableList);

    @Query("DELETE FROM t_customization")
    void dropTable();

    @Query("SELECT * FROM t_customization WHERE menuIdTempIdProductIdCountry = :menuIdTempIdProductIdCountry")
    CustomizationTable getCustomizationByPrimaryId(String menuIdTempIdProductIdCountry);

}
