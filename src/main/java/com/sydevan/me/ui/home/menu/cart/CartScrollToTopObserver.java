package com.sydevan.me.ui.home.menu.cart;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls the cart RecyclerView back to position 0 when the observed adapter
 * reports an item range change.
 */
public final class CartScrollToTopObserver extends RecyclerView.g {

    public final CartFragment fragment;

    public CartScrollToTopObserver(CartFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The positionStart and itemCount arguments are ignored, so any range change jumps the list to
     * the top.
     */
    @Override
    public void d(int positionStart, int itemCount) {
        fragment.rvCart.e0(0);
    }
}
