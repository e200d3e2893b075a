/*
 * Butter Knife binding for ExploreMenuAdapter.ViewMoreViewHolder. It fills tvViewMore and
 * container from the item view and clears them once on unbind.
 */
package com.sydevan.me.ui.home.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class ExploreMenuAdapter$ViewMoreViewHolder_ViewBinding implements Unbinder {
    public ExploreMenuAdapter.ViewMoreViewHolder target;

    /**
     * Both lookups throw if the id is missing or has the wrong view class. The holder's
     * constructor sets its click listener on container, so that listener depends on this lookup.
     */
    public ExploreMenuAdapter$ViewMoreViewHolder_ViewBinding(ExploreMenuAdapter.ViewMoreViewHolder viewMoreViewHolder, View view) {
        this.target = viewMoreViewHolder;
        viewMoreViewHolder.tvViewMore = (AppCompatTextView) Utils.findRequiredViewAsType(view, R.id.tv_view_more, "field 'tvViewMore'", AppCompatTextView.class);
        viewMoreViewHolder.container = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", RelativeLayout.class);
    }

    /**
     * Nulling target makes any later call throw "Bindings already cleared." instead of clearing
     * twice.
     */
    @Override // butterknife.Unbinder
    public final void unbind() {
        ExploreMenuAdapter.ViewMoreViewHolder viewMoreViewHolder = this.target;
        if (viewMoreViewHolder != null) {
            this.target = null;
            viewMoreViewHolder.tvViewMore = null;
            viewMoreViewHolder.container = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
