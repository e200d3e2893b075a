package com.sydevan.me.ui.home.menu.menu;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.torlevex.api.db.entity.menu.ProductDbDto;

/**
 * Lets a menu row's stepper change its quantity. Raising a limited-time product goes past the
 * screen's limit check (items per cart line and limited items per cart) first; anything else is
 * accepted at once.
 */
public final class LtoMinMaxListener implements MenuAdapter.QuantityListener {
    public final MenuViewHolder holder;
    public final MenuViewHolder.MenuActionListener listener;

    public LtoMinMaxListener(MenuViewHolder holder, MenuViewHolder.MenuActionListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onQuantityAdjusted(QuantityChange quantityChange, AddToCartView.AddToCartCallback callback) {
        int position = holder.getAdapterPosition();
        if (listener == null || position < 0) {
            return;
        }
        MenuAdapter adapter = (MenuAdapter) listener;
        ProductDbDto product = adapter.getCurrentList().get(position).getProductDbDto();
        if (quantityChange.isIncreased() && product.getLimitedOffer() == 1) {
            adapter.listener.onQuantityChanged(quantityChange.getQuantity(), product, callback);
        } else {
            callback.onSuccess();
        }
    }
}
