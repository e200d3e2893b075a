/*
 * Stores a rating and feedback for each string id in t_rating_feedback, and insert replaces a
 * conflicting row. getAllSync reads every row once on the calling thread, getRatingFeedbackById
 * observes one id, and dropTable clears the table.
 */
package com.torlevex.api.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.torlevex.api.db.entity.rating.RatingFeedback;

import java.util.List;

@Dao
public interface RatingFeedbackDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RatingFeedback ratingFeedback);

    @Query("DELETE FROM t_rating_feedback")
    void dropTable();

    @Query("SELECT * FROM t_rating_feedback")
    List<RatingFeedback> getAllSync();

    @Query("SELECT * FROM t_rating_feedback WHERE id = :id")
    LiveData<RatingFeedback> getRatingFeedbackById(String id);
}
