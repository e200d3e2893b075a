package com.sydevan.me.data.model;

import com.torlevex.api.model.ICartItem;

/**
 * The coupon validation row at the top of the cart list.
 */
public class PromoCouponHeader implements ICartItem {
    @Override
    public int getItemViewType() {
       return 2;
    }
}
