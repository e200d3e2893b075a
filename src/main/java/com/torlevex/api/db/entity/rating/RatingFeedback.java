package com.torlevex.api.db.entity.rating;


/**
 * Whether the rating and the feedback of an order were given (t_rating_feedback); 1 = given.
 */
public class RatingFeedback {
    private String id;
    private int feedback;
    private int rating;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFeedback() {
        return feedback;
    }

    public void setFeedback(int feedback) {
        this.feedback = feedback;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
