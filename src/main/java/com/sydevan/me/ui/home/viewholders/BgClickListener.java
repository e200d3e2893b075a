/*
 * Click handler for the banner background: each click calls onLoyaltyWidgetClick on the listener,
 * which must be a HomeWidgetAdapter or the cast throws ClassCastException.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import com.sydevan.me.ui.home.HomeWidgetAdapter;

public final class BgClickListener implements View.OnClickListener {
    public final PelroliaHomeViewHolder.ActionListener listener;

    public BgClickListener(PelroliaHomeViewHolder.ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        ((HomeWidgetAdapter) listener).onLoyaltyWidgetClick();
    }
}
