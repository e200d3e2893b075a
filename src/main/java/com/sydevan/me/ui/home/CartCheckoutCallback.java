/*
 * A dialog callback that acts only on cancel. It closes the full-menu container when that
 * container holds a checkout or cart screen, then opens the cart screen through the host.
 */
package com.sydevan.me.ui.home;

import androidx.fragment.app.Fragment;

import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.util.DialogUtils;
import com.kfc.qatar.R;

public final class CartCheckoutCallback implements DialogUtils.DialogActionListener {
    public final HomeFragment fragment;

    public CartCheckoutCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
        HomeFragment this$0 = fragment;
        // Nothing happens unless the fragment is attached, visible and has a navigation host.
        if (this$0.getActivity() != null && this$0.isAdded() && this$0.isVisible() && this$0.navigationHost != null) {
            Fragment fragment = this$0.getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            if (fragment instanceof CheckOutFragment || fragment instanceof CartFragment)
                this$0.navigationHost.closeFullMenu();

            // Attachment and visibility are checked again after closeFullMenu, and the host is
            // read into a local before it is used.
            if (this$0.getActivity() != null && this$0.isAdded() && this$0.isVisible()) {
                HomeFragment.NavigationHost host = this$0.navigationHost;
                if (host != null)
                    host.openCartScreen();
            }
        }
    }
}
