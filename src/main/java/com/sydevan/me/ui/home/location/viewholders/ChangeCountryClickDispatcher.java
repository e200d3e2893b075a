package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import lib.common.shared.support.core.internal.AddressListAdapter;

/**
 * The "change country" label under the saved addresses: the list's listener offers the country
 * choice (onRetry). kind 2 is that label.
 */
public final class ChangeCountryClickDispatcher implements View.OnClickListener {
    public final MoreSavedItemsViewHolder.ItemClickListener listener;
    public final int kind;

    public ChangeCountryClickDispatcher(MoreSavedItemsViewHolder.ItemClickListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (listener instanceof AddressListAdapter && ((AddressListAdapter) listener).listener != null) {
            ((AddressListAdapter) listener).listener.onRetry();
        }
    }
}
