/*
 * Writes the observed cart item count into EditCartFragment's tvNoOfCartItems label. The count
 * arrives as an Integer wrapped in an Event, and a null event or null content leaves the label
 * unchanged.
 */
package com.sydevan.me.ui.home.menu.cart;

import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;

import androidx.lifecycle.Observer;

/**
 * Keeps EditCartFragment's tvNoOfCartItems label in sync with the observed
 * item count, using the singular text for exactly one item.
 */
public final class EditCartCountObserver implements Observer {

    public final EditCartFragment fragment;

    public EditCartCountObserver(EditCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        Event integerEvent = (Event) value;
        if (integerEvent != null && integerEvent.peekContent() != null) {
            // Only a count of exactly 1 takes the singular cart_item string; 0 and every other
            // count use cart_items, and in both cases the number is inserted as text via
            // String.valueOf.
            if (((Integer) integerEvent.peekContent()).intValue() == 1) {
                fragment.tvNoOfCartItems.setText(String.format(fragment.getString(R.string.cart_item),
                        String.valueOf(integerEvent.peekContent())));
            } else {
                fragment.tvNoOfCartItems.setText(String.format(
                        fragment.getString(R.string.cart_items), String.valueOf(integerEvent.peekContent())));
            }
        }
    }
}
