package com.sydevan.me.data.model;


/**
 * Progress of the cart review shown while the cart syncs.
 */
public class CartReviewModel {
}
