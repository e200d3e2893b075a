package com.sydevan.me.ui.adapter;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.torlevex.api.model.address.Store;

/**
 * Reports a newly checked store to the listener and keeps the selected store checked.
 */
public final class StoreCheckedListener implements CompoundButton.OnCheckedChangeListener {
	public final PickupStoreAdapter.ViewHolder holder;

	public StoreCheckedListener(final PickupStoreAdapter.ViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		final PickupStoreAdapter adapter = holder.getOuterAdapter();
		// getAdapterPosition can be NO_POSITION during layout changes; such checks are ignored.
		if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
		// A disabled checkbox still reports checks made in code, so those are not passed to the
		// listener.
		if (isChecked && holder.ivCheckbox.isEnabled()) {
			final Store store = adapter.stores.get(holder.getAdapterPosition());
			// The listener is expected to update the selection and rebind; nothing here clears
			// other stores.
			adapter.listener.onStoreSelected(holder.getAdapterPosition(), store);
		} else if (!isChecked && adapter.stores.get(holder.getAdapterPosition()).isSelected()) {
			// Prevent the user from unchecking the currently selected store.
			holder.ivCheckbox.setChecked(true);
		}
	}
}
