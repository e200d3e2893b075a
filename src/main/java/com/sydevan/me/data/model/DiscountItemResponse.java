package com.sydevan.me.data.model;


/**
 * Answer of the discounted-items call.
 */
public class DiscountItemResponse {
}
