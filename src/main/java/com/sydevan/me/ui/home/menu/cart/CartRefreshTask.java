package com.sydevan.me.ui.home.menu.cart;

/**
 * Refreshes the cart through the fragment's view model and then notifies the
 * fragment's host.
 */
public final class CartRefreshTask implements Runnable {

    public final CartFragment fragment;

    public CartRefreshTask(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The cart is refreshed before the host is notified, so the host callback sees the updated
        // cart.
        fragment.cartViewModel.appDataSource.refreshCartPrices();
        fragment.host.onCartRefreshed();
    }
}
