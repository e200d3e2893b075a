/*
 * Forwards a terms-and-conditions tap from the loyalty earning widget to the checkout fragment's
 * listener, adding no handling of its own.
 */
package com.sydevan.me.ui.home.menu.checkout;

import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;

public final class LoyaltyTermsListener implements LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener {
    public final CheckOutFragment fragment;

    public LoyaltyTermsListener(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void termsConditionClicked() {
        fragment.listener.termsConditionClicked();
    }
}
