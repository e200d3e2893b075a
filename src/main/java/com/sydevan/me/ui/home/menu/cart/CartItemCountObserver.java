/*
 * Responds to cart item-count events. For a nonzero count it updates CartFragment's count texts;
 * for zero it switches the fragment to its empty-cart state. The fragment's bound views must be
 * set when an event arrives, since every branch writes straight into them.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.view.View;
import com.sydevan.me.App;
import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;

import java.util.Locale;

import lib.common.shared.support.core.internal.AppResources;
import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.PositionFormatter;

public final class CartItemCountObserver implements Observer {
    public final CartFragment fragment;

    public CartItemCountObserver(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        // The LiveData payload is cast unchecked to Event<Integer>, and events already flagged as
        // handled are skipped.
        Event<Integer> event = (Event<Integer>) object;
        CartFragment fragment = this.fragment;
        if (event != null && !event.isAlreadyHandled()) {
            Integer no_of_items = event.getData();
            if (no_of_items != 0) {
                // Both branches show the plain count. For 7, the English locale formats "7" as a
                // format string with no specifiers, so it stays "7"; 12 becomes "12" through
                // String.valueOf.
                if (no_of_items < 10)
                    fragment.tvItems.setText(String.format((Locale) Locale.ENGLISH, (String) "" + no_of_items, new Object[0]));
                else {
                    fragment.tvItems.setText(String.valueOf(no_of_items));
                }
                // Exactly 1 uses the singular cart_item pattern. Every other nonzero count, 3 for
                // example, fills the cart_items pattern.
                if (no_of_items == 1)
                    fragment.tvNoOfCartItems.setText(String.format(fragment.getString(R.string.cart_item), new Object[]{String.valueOf(no_of_items)}));
                else {
                    fragment.tvNoOfCartItems.setText(String.format(fragment.getString(R.string.cart_items), new Object[]{String.valueOf(no_of_items)}));
                }
                // The label tests > 1, so a count of 1 gets the singular item string and 2 or more
                // get items.
                if (no_of_items > 1) {
                    PositionFormatter.setLocalizedText(AppResources.provider, App.context, R.string.items, fragment.tvItemsLabel);
                } else {
                    PositionFormatter.setLocalizedText(AppResources.provider, App.context, R.string.item, fragment.tvItemsLabel);
                }
            } else {
                // Zero hides the list, the edit action and the cart bar, and shows the empty
                // container. Nonzero counts only change texts and leave visibility as it is.
                fragment.tvNoOfCartItems.setText(null);
                fragment.rvCart.setVisibility(View.GONE);
                fragment.clEmptyErrorContainer.setVisibility(View.VISIBLE);
                fragment.tvEdit.setVisibility(View.GONE);
                fragment.clCart.setVisibility(View.GONE);
            }
        }
    }
}
