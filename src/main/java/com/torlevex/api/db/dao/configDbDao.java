package com.torlevex.api.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.torlevex.api.db.entity.config.ConfigDbDto;

/**
 * Room DAO for t_config: the app config, one row per language.
 */
@Dao
public interface configDbDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ConfigDbDto config);

    /**
     * Emits null while no config is stored for the language.
     */
    @Query("SELECT * FROM t_config WHERE language = :language")
    LiveData<ConfigDbDto> getConfigData(String language);
}
