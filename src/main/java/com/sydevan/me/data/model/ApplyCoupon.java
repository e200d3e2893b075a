package com.sydevan.me.data.model;

import com.torlevex.api.model.ICartItem;

/**
 * The apply-coupon row of the cart list.
 */
public class ApplyCoupon implements ICartItem {
    @Override
    public int getItemViewType() {
       return 3;
    }
}
