/*
 * Click handler for the redeem/view-rewards text. It forwards every click to onLoyaltyWidgetClick
 * by casting its listener to HomeWidgetAdapter, which throws ClassCastException for any other
 * type.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import com.sydevan.me.ui.home.HomeWidgetAdapter;

public final class RedeemClickListener implements View.OnClickListener {
    public final PelroliaHomeViewHolder.ActionListener listener;

    public RedeemClickListener(PelroliaHomeViewHolder.ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        ((HomeWidgetAdapter) listener).onLoyaltyWidgetClick();
    }
}
