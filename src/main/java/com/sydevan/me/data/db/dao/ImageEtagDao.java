package com.sydevan.me.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sydevan.me.data.db.entity.ImageEtag;

import io.reactivex.Maybe;

/**
 * Room DAO for t_image_etag, keyed by image URL.
 */
@Dao
public interface ImageEtagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ImageEtag imageEtag);

    /**
     * Completes empty when no etag is stored for the URL.
     */
    @Query("SELECT * FROM t_image_etag WHERE imageName = :imageUrl")
    Maybe<ImageEtag> findByUrl(String imageUrl);

    default Maybe<ImageEtag> getByUrl(String imageUrl) {
        return findByUrl(imageUrl);
    }

    default Maybe<ImageEtag> getEtagByUrl(String imageUrl) {
        return findByUrl(imageUrl);
    }

    default Maybe<ImageEtag> loadImage(String imageUrl) {
        return findByUrl(imageUrl);
    }
}
