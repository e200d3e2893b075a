/*
 * Forwards a click on whatever view this listener is set on to the holder's ivFav view, so ivFav's
 * own click handling runs.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

public final class FavoriteClickListener implements View.OnClickListener {
	public final OrderDetailAdapter.OrderedItemViewHolder ftHolder;

	public FavoriteClickListener(final OrderDetailAdapter.OrderedItemViewHolder ftHolder) {
		super();
		this.ftHolder = ftHolder;
	}

	@Override
	public final void onClick(final View view) {
		this.ftHolder.ivFav.performClick();
	}
}
