/*
 * Room access to t_address, split by country and by parent_id, where '0' marks a top-level row and
 * any other value a child row. Top-level rows split again on saved_address, 0 for recent and 1 for
 * saved, each listed newest updated_at first. LiveData variants re-run whenever the table changes,
 * while the List variants read once on the caller's thread.
 */
package com.torlevex.api.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.torlevex.api.db.entity.address.Address;

import java.util.List;

@Dao
public interface AddressDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Address address);

    @Query("DELETE FROM t_address")
    void dropTable();

    /**
     * Keeps only top-level rows of the given country: a row is deleted if its country differs, or
     * if it is a child row of any country. Rows whose country or parent_id is NULL match neither
     * test, so they stay.
     */
    @Query("DELETE FROM t_address WHERE country != :country OR parent_id != '0'")
    void deleteOnCountryChanged(String country);

    @Query("DELETE FROM t_address WHERE country != :country")
    void deleteCountrySpecificAddress(String country);

    @Query("SELECT * FROM t_address WHERE parent_id != '0' AND country =:country")
    LiveData<List<Address>> getAddress(String country);

    @Query("SELECT * FROM t_address WHERE country =:country AND  saved_address = 0 AND parent_id  =  '0' ORDER BY updated_at DESC")
    LiveData<List<Address>> getRecentAddress(String country);

    @Query("SELECT * FROM t_address WHERE country =:country AND  saved_address = 0 AND parent_id  =  '0' ORDER BY updated_at DESC")
    List<Address> getRecentAddressList(String country);

    /**
     * Returns the number of recent top-level rows for the country.
     */
    @Query("SELECT COUNT(*) FROM t_address WHERE country =:country AND  saved_address = 0 AND parent_id  =  '0'")
    LiveData<Integer> getAddressCount(String country);

    @Query("SELECT * FROM t_address WHERE country =:country AND  saved_address = 1 AND parent_id  =  '0' ORDER BY updated_at DESC")
    LiveData<List<Address>> getSavedAddress(String country);

    @Query("SELECT * FROM t_address WHERE country =:country AND  saved_address = 1 AND parent_id  =  '0' ORDER BY updated_at DESC")
    List<Address> getSavedAddressList(String country);

    @Query("DELETE FROM t_address WHERE address_id = :id")
    void delete(String id);


}
