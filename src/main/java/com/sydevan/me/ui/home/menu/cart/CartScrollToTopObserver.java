package com.sydevan.me.ui.home.menu.cart;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls the cart RecyclerView back to position 0 when the observed adapter
 * reports inserted items.
 */
public final class CartScrollToTopObserver extends RecyclerView.AdapterDataObserver {

    public final CartFragment fragment;

    public CartScrollToTopObserver(CartFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The positionStart and itemCount arguments are ignored, so any insertion jumps the list to
     * the top.
     */
    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        fragment.rvCart.scrollToPosition(0);
    }
}
