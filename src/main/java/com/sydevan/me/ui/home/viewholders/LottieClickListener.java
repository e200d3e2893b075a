/*
 * Click handler for the Lottie banner view; a click goes to onLoyaltyWidgetClick, so the stored
 * listener must be a HomeWidgetAdapter or the cast fails.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import com.sydevan.me.ui.home.HomeWidgetAdapter;

public final class LottieClickListener implements View.OnClickListener {
    public final PelroliaHomeViewHolder.ActionListener listener;

    public LottieClickListener(PelroliaHomeViewHolder.ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        ((HomeWidgetAdapter) listener).onLoyaltyWidgetClick();
    }
}
