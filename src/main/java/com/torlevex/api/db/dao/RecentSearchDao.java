/*
 * Keeps recent search entries in t_recentsearch, listed newest created_at first. Single entries
 * are deleted by their created_at value, which removes every row that shares that timestamp.
 */
package com.torlevex.api.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.torlevex.api.db.entity.recent_search.RecentSearch;

import java.util.List;

@Dao
public interface RecentSearchDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RecentSearch recents);

    @Query("SELECT * FROM t_recentsearch ORDER BY created_at DESC")
    List<RecentSearch> getAll();

    @Query("DELETE FROM t_recentsearch where created_at = :created_at")
    void delete(long created_at);

    @Query("DELETE FROM t_recentsearch ")
    void dropTable();
}
