/*
 * Keeps product ids from earlier orders in t_prev_ordered_products, and inserts replace a
 * conflicting row. getPreviousProductIdLiveData emits every stored productId and re-runs whenever
 * the table changes, and dropTable clears all rows.
 */
package com.torlevex.api.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.torlevex.api.db.entity.menu.PreviouslyOrderedIds;

import java.util.List;

@Dao
public interface PreviousOrderDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<PreviouslyOrderedIds> ids);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PreviouslyOrderedIds ids);

    @Query("SELECT productId FROM t_prev_ordered_products")
    LiveData<List<Integer>> getPreviousProductIdLiveData();

    @Query("DELETE FROM t_prev_ordered_products")
    void dropTable();
}
