/*
 * Sends taps on bottom bar items to the home fragment or its navigation host. The action is chosen
 * from the tapped view's tag. The bar item given at construction supplies only the id that the
 * favorites and category cases pass on.
 */
package com.sydevan.me.ui.home;

import android.view.View;

import com.torlevex.api.model.homeresponse.BottomBarModel;

import lib.common.shared.support.core.internal.AnalyticsTracker;

public final class BottomBarClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final BottomBarModel bottomBarItem;

    public BottomBarClickListener(HomeFragment fragment, BottomBarModel bottomBarItem) {
        this.fragment = fragment;
        this.bottomBarItem = bottomBarItem;
    }


    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = fragment;
        homeFragment.getClass();
        // The view must carry a non-null tag, since its toString value picks the branch; a tag
        // that matches no case does nothing.
        String tagName = view.getTag().toString();
        int id = bottomBarItem.id;
        // The tag is lowercased first, so a tag of "Cart" still reaches the cart case.
        switch (tagName.toLowerCase()) {
            case "qr":
                homeFragment.selectAddressTypeTab(homeFragment.tbDeliveryType.getSelectedTabPosition(), true);
                break;
            case "favorites":
            case "category":
                homeFragment.navigationHost.openOrderById(id);
                break;
            case "menu":
                homeFragment.navigationHost.onSessionExpired();
                break;
            case "search":
                homeFragment.navigationHost.openOffers();
                break;
            case "loyalty_rewards":
                // pendingLinkType is set before refreshDeliveryTypes is called with the same
                // value.
                homeFragment.pendingLinkType = 19;
                homeFragment.refreshDeliveryTypes(19, false);
                break;
            case "cart":
                // The cart is prepared on the view model before the cart screen opens.
                homeFragment.homeViewModel.prepareCart();
                homeFragment.navigationHost.openCartScreen();
                break;
            case "offers":
                homeFragment.navigationHost.openCart(0, 0.0F, true);
                break;
            case "reorder":
                // With a pending order history, it reorders by the id of reorderHistory and
                // records the reorder with the "home" source; otherwise it opens the order history
                // screen.
                if (homeFragment.pendingOrderHistory != null) {
                    homeFragment.reorder(3, homeFragment.reorderHistory.getId());
                    AnalyticsTracker.INSTANCE.trackReorder(homeFragment.reorderHistory, "home");
                } else
                    homeFragment.navigationHost.openOrderHistory();
                break;

        }
    }
}
