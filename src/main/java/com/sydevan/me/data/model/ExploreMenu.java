package com.sydevan.me.data.model;

import com.torlevex.api.model.ICartItem;

/**
 * The explore-menu row of the cart list.
 */
public class ExploreMenu implements ICartItem {
    @Override
    public int getItemViewType() {
       return 1;
    }
}
