package com.sydevan.me.ui.home.menu.cart;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.menu.cart.viewholders.GoGreenViewHolder;

import androidx.lifecycle.Observer;

/**
 * Re-binds every GoGreenViewHolder in the cart RecyclerView with the view
 * model's current go-green state whenever the observed value changes.
 */
public final class GoGreenStateObserver implements Observer {

    public final CartFragment fragment;

    public GoGreenStateObserver(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object greenState) {
        if (fragment.rvCart != null && fragment.rvCart.getAdapter() != null) {
            final int itemCount = fragment.rvCart.getAdapter().getItemCount();
            // The loop runs over all adapter positions, but only holders that are currently
            // attached are found, so rows that are off screen are skipped.
            for (int i = 0; i < itemCount; i++) {
                RecyclerView.ViewHolder holder = fragment.rvCart.findViewHolderForAdapterPosition(i);
                if (holder instanceof GoGreenViewHolder) {
                    GoGreenViewHolder goGreenViewHolder = (GoGreenViewHolder) holder;
                    goGreenViewHolder.bind(fragment.cartViewModel.getGreenState());
                }
                // This fetch sits inside the loop, so it runs once for every adapter item, not
                // once per change.
                fragment.cartViewModel.fetchGoGreenConfig(fragment.optionalGoGreenConfig);
            }
        }
    }
}
