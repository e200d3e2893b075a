/*
 * Shows the loyalty earning info popup when the order details info icon is tapped, anchored to the
 * fragment's ivEarningInfo and filled with the view model's potential earning description.
 */
package com.sydevan.me.ui.home.profile.orders.orderdetails;

import android.view.View;

import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.sydevan.me.util.DialogUtils;

final public class PotentialEarningInfoClickListener implements View.OnClickListener {
    public final OrderDetailsFragment fragment;

    public PotentialEarningInfoClickListener(
            OrderDetailsFragment orderDetailsFragment
    ) {
        this.fragment = orderDetailsFragment;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showLoyaltyInfoPopup(
                fragment.ivEarningInfo,
                fragment.loyaltyViewModel.getPotentialEarningPopUpDesc(),new LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener() {
                    @Override
                    public void termsConditionClicked() {
                        // Taps on the popup's terms and conditions link are passed on to the
                        // fragment's host.
                        fragment.host.termsConditionClicked();
                    }
                });
    }
}
