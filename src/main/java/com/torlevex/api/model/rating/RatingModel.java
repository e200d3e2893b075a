package com.torlevex.api.model.rating;


/**
 * Body of the rate-order call.
 */
public class RatingModel {
}
