package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import lib.common.shared.support.core.internal.AddressListAdapter;

/** The "more addresses" row of the recent list: the whole recent list is shown. kind 1 is that row. */
public final class MoreRecentClickDispatcher implements View.OnClickListener {
    public final MoreRecentItemsViewHolder.ItemClickListener listener;
    public final int kind;

    public MoreRecentClickDispatcher(MoreRecentItemsViewHolder.ItemClickListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (listener instanceof AddressListAdapter && ((AddressListAdapter) listener).listener != null) {
            ((AddressListAdapter) listener).listener.onLoadMore();
        }
    }
}
