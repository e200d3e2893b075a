/*
 * Shows pickup stores in a RecyclerView, one row per entry of the public stores list. Each row
 * shows the name, address, opening status, a selection checkbox and a navigation label. Each bind
 * copies the store's selected flag into the checkbox and attaches a StoreCheckedListener, which
 * reports a check to the host's OnStoreActionListener. Taps on the navigation label pass the
 * store's location to that same listener. The checkbox reflects Store.isSelected, so a new choice
 * shows only after the flags change and the row is rebound.
 */
package com.sydevan.me.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.kfc.qatar.R;
import com.torlevex.api.model.address.Location;
import com.torlevex.api.model.address.Store;

import java.util.ArrayList;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.GeoFenceChecker;
import lib.common.shared.support.core.internal.ImageRequestUtils;
import lib.common.shared.support.core.internal.PreferenceCheckProvider;
import lib.common.shared.support.core.internal.ViewInflater;

/**
 * Adapter for the list of pickup stores.
 */
public final class PickupStoreAdapter extends RecyclerView.Adapter {

	/**
	 * Callback from the adapter back into the hosting screen.
	 */
	public interface OnStoreActionListener {
		/**
		 * Called when the user taps the navigation label of a store.
		 */
		void onDirectionsRequested(Location location);
		/**
		 * Called when the user selects a store (checkbox toggled on).
		 */
		void onStoreSelected(int position, Store store);
	}

	/**
	 * Filled by the host. getItemCount and every row position index straight into this list.
	 */
	public final ArrayList<Store> stores = new ArrayList<>();
	public final OnStoreActionListener listener;

	public PickupStoreAdapter(OnStoreActionListener listener) {
		this.listener = listener;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		View view = ViewInflater.inflate(parent, R.layout.item_store, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ViewHolder holder = (ViewHolder) viewHolder;
		// The checkbox state comes from the model on each bind, so recycled rows never keep a
		// previous store's check.
		// That check is no user's: the listener is off meanwhile (it would choose the row's store again).
		holder.ivCheckbox.setOnCheckedChangeListener(null);
		holder.ivCheckbox.setChecked(stores.get(position).isSelected());
		// This fresh listener replaces the one made in the holder's constructor.
		holder.ivCheckbox.setOnCheckedChangeListener(new StoreCheckedListener(holder));
		holder.tvStoreTitle.setText(stores.get(position).getLocalizedName());
		holder.tvStoreSubtitle.setText(stores.get(position).getLocalizedAddress());

		int active = stores.get(position).getActive(); // 0 means closed
		// Both times are parsed with a UTC ISO pattern. The start hour is lower-cased here, and
		// the end hour only in the combined string below, so both show am/pm.
		String	startHour =   GeoFenceChecker.formatTime(stores.get(position).getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'")
				.replace("AM", "am")
				.replace("PM", "pm");
		String endHour = GeoFenceChecker.formatTime(stores.get(position).getEndTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
		// pickup_store_time takes the start and end hours as its two format arguments.
		String storeTime = (String.format(AppResources.Companion.getInstance(App.instance).getString(R.string.pickup_store_time),startHour,endHour))
				.replace("AM","am")
				.replace("PM","pm");

		if (active != 0) {
			// store_opning_time gets the upper-cased opening_hours label and the time range, shown
			// in dark blue. A closed store gets a fixed red label instead.
			holder.tvStoreStatus.setText(String.format(AppResources.Companion.getInstance(App.instance).getString(R.string.store_opning_time),AppResources.Companion.getInstance(App.instance).getString(R.string.opening_hours).toUpperCase(),storeTime));
			holder.tvStoreStatus.setTextColor(Color.rgb(12,33,54));
		}
		else{
			holder.tvStoreStatus.setText("Closed");
			holder.tvStoreStatus.setTextColor(Color.rgb(224,56,61));
		}
		// Relative drawables follow the layout direction. With the feature on, the icon sits at
		// the end of the label; otherwise it sits at the start.
		if(PreferenceCheckProvider.isFeatureEnabled())
			holder.tvStoreNav.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.ic_nav,0);
		else
			holder.tvStoreNav.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_nav,0,0,0);

		// The label shows only for a non-null location with both coordinates non-zero. For
		// example, latitude 25.3 with longitude 0 hides it.
		if(stores.get(position).getLocation() !=null && stores.get(position).getLocation().getLatitude() != 0 && stores.get(position).getLocation().getLongitude() != 0)
			holder.tvStoreNav.setVisibility(View.VISIBLE);
		else
			holder.tvStoreNav.setVisibility(View.GONE);

		// This runs after the location check so it can override it: when this is true, the label
		// stays hidden even for a valid location.
		if (ImageRequestUtils.isHuaweiPlayService())
			holder.tvStoreNav.setVisibility(View.GONE);
	}

	@Override
	public final int getItemCount() {
		return stores.size();
	}

	/**
	 * Non-static, so the click handler can read the adapter's stores and listener.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_location)
		AppCompatImageView ivLocation;
		@BindView(R.id.tv_store_title)
		AppCompatTextView tvStoreTitle;
		@BindView(R.id.iv_checkbox)
		CheckBox ivCheckbox;
		@BindView(R.id.tv_store_subtitle)
		AppCompatTextView tvStoreSubtitle;
		@BindView(R.id.tv_store_status)
		AppCompatTextView tvStoreStatus;
		@BindView(R.id.cl_store_container)
		ConstraintLayout clStoreContainer;
		@BindView(R.id.tv_store_nav)
		AppCompatTextView tvStoreNav;
		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// Set at creation only; onBindViewHolder replaces it on every bind.
			ivCheckbox.setOnCheckedChangeListener(new StoreCheckedListener(this));
			tvStoreNav.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getAdapterPosition can be NO_POSITION during layout changes; such taps
					// are ignored.
					int position = getAdapterPosition();
					if (position != RecyclerView.NO_POSITION)
						listener.onDirectionsRequested(stores.get(position).getLocation());
				}
			});
		}

		/**
		 * Lets StoreCheckedListener reach the adapter's stores and listener through a holder.
		 */
		final PickupStoreAdapter getOuterAdapter() {
			return PickupStoreAdapter.this;
		}
	}

}
