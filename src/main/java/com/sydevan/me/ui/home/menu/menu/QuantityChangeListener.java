package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import com.sydevan.me.data.model.QuantityChange;
import com.torlevex.api.db.entity.menu.ProductUiDto;
import com.torlevex.api.model.base.Event;

import io.reactivex.functions.Consumer;

/**
 * Hands a quantity the customer set on a menu row's stepper to the screen. The stepper replays
 * its current value (an event already handled) whenever a row is bound; only new changes count.
 */
public final class QuantityChangeListener implements Consumer<Event<QuantityChange>> {
    public final MenuViewHolder holder;
    public final MenuViewHolder.MenuActionListener listener;
    public final View itemView;

    public QuantityChangeListener(MenuViewHolder holder, MenuViewHolder.MenuActionListener listener, View itemView) {
        this.holder = holder;
        this.listener = listener;
        this.itemView = itemView;
    }

    @Override
    public void accept(Event<QuantityChange> event) {
        int position = holder.getAdapterPosition();
        if (event == null || event.isAlreadyHandled() || listener == null || position < 0) {
            return;
        }
        MenuAdapter adapter = (MenuAdapter) listener;
        ProductUiDto product = adapter.getCurrentList().get(position);
        adapter.listener.onQuantityUpdated(itemView, event.getData(), product.getProductDbDto(),
                product.getCustomizationTable(), product.getCartTables());
    }
}
