package com.torlevex.api.model;

/**
 * A row of the cart list. The view type picks the row's layout: 0 cart line, 1 explore menu,
 * 2 coupon validation, 3 apply coupon, 4 add-ons, 5 bill, 6 free item, 7 instructions, 9 go green,
 * 10 optional go green, 11 loyalty points, 12 progressive coupons.
 */
public interface ICartItem {
    int getItemViewType();
}
