/*
 * Looks up each view of a pickup store row by id and stores it in the holder's fields, then nulls
 * those fields on unbind. If a required view is missing or has the wrong type, ButterKnife's
 * lookup throws and the binding is never built.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

/**
 * Binds the views of {@link PickupStoreAdapter.ViewHolder}.
 */
public class PickupStoreAdapter$ViewHolder_ViewBinding implements Unbinder {
	/**
	 * Set only until unbind, which nulls it to mark the bindings as cleared.
	 */
	public PickupStoreAdapter.ViewHolder target;

	public PickupStoreAdapter$ViewHolder_ViewBinding(PickupStoreAdapter.ViewHolder target, View source) {
		this.target = target;

		target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", AppCompatImageView.class);
		target.tvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tvStoreTitle'", AppCompatTextView.class);
		target.ivCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'ivCheckbox'", CheckBox.class);
		target.tvStoreSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_store_subtitle, "field 'tvStoreSubtitle'", AppCompatTextView.class);
		target.tvStoreStatus = Utils.findRequiredViewAsType(source, R.id.tv_store_status, "field 'tvStoreStatus'", AppCompatTextView.class);
		target.clStoreContainer = Utils.findRequiredViewAsType(source, R.id.cl_store_container, "field 'clStoreContainer'", ConstraintLayout.class);
		target.tvStoreNav = Utils.findRequiredViewAsType(source, R.id.tv_store_nav, "field 'tvStoreNav'", AppCompatTextView.class);
	}

	@Override
	public final void unbind() {
		PickupStoreAdapter.ViewHolder target = this.target;
		// A second unbind call throws, because the first call already nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field drops the holder's references to the row's views, while the holder
		// object itself can live on.
		target.ivLocation = null;
		target.tvStoreTitle = null;
		target.ivCheckbox = null;
		target.tvStoreSubtitle = null;
		target.tvStoreStatus = null;
		target.clStoreContainer = null;
		target.tvStoreNav = null;
	}
}
