package com.torlevex.api.model.rating;

/**
 * Body of the rate-order call: the order (its id, as "id" and "orderId"), the stars, and for a
 * written feedback its reason and text.
 */
public class RatingModel {
    private String id;
    private String orderId;
    private int rating;
    private String reason;
    private String description;

    public RatingModel(String orderId, int rating, String reason, String description) {
        this.id = orderId;
        this.orderId = orderId;
        this.rating = rating;
        this.reason = reason;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public int getRating() {
        return rating;
    }

    public String getReason() {
        return reason;
    }

    public String getDescription() {
        return description;
    }
}
