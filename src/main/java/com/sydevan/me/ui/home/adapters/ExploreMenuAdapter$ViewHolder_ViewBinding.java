/*
 * Butter Knife binding for ExploreMenuAdapter.ViewHolder. The constructor fills the holder's six
 * view fields from the inflated item view, and unbind clears them again. The holder is kept in
 * target only so that unbind can reach it; unbind may succeed once per binding.
 */
package com.sydevan.me.ui.home.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.kfc.qatar.R;

public class ExploreMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ExploreMenuAdapter.ViewHolder target;

    /**
     * Each lookup throws if the id is missing from the layout or the view has a different class.
     * The quoted field description is the text used in that error.
     */
    public ExploreMenuAdapter$ViewHolder_ViewBinding(ExploreMenuAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.ivImage = (AppCompatImageView) Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
        viewHolder.tvTitle = (AppCompatTextView) Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        viewHolder.tvRibbonTitle = (AppCompatTextView) Utils.findRequiredViewAsType(view, R.id.tv_ribbon_title, "field 'tvRibbonTitle'", AppCompatTextView.class);
        viewHolder.container = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", RelativeLayout.class);
        viewHolder.shimmer = (ShimmerFrameLayout) Utils.findRequiredViewAsType(view, R.id.shimmer, "field 'shimmer'", ShimmerFrameLayout.class);
        viewHolder.ivExclusive = (AppCompatImageView) Utils.findRequiredViewAsType(view, R.id.iv_exclusive, "field 'ivExclusive'", AppCompatImageView.class);
    }

    /**
     * Clearing target first makes a second call fall through to the exception. Nulling the view
     * fields leaves the holder with no references to the item's views.
     */
    @Override // butterknife.Unbinder
    public final void unbind() {
        ExploreMenuAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.ivImage = null;
            viewHolder.tvTitle = null;
            viewHolder.tvRibbonTitle = null;
            viewHolder.container = null;
            viewHolder.shimmer = null;
            viewHolder.ivExclusive = null;
            return;
        }
        // Only reached when target is already null, meaning unbind was called before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
