package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlevex.api.db.entity.address.Address;

import lib.common.shared.support.core.internal.AddressListAdapter;

/**
 * The more button of a saved address row: the list's listener is asked to delete that address
 * (onLabelSelected with the address id). kind names the click: 5 is the more button.
 */
public final class MoreOptionsClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final SavedAddressViewHolder holder;
    public final SavedAddressViewHolder.ItemClickListener listener;

    public MoreOptionsClickDispatcher(int kind, SavedAddressViewHolder holder, SavedAddressViewHolder.ItemClickListener listener) {
        this.kind = kind;
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION || !(listener instanceof AddressListAdapter)) {
            return;
        }
        AddressListAdapter adapter = (AddressListAdapter) listener;
        if (adapter.listener != null && position < adapter.getCurrentList().size()) {
            Address address = adapter.getCurrentList().get(position);
            adapter.listener.onLabelSelected(address.getId());
        }
    }
}
