/*
 * Fills MenuListFragmentCopy's view fields from an inflated layout and clears them again. The
 * constructor looks up each view by id and requires it to exist with the expected type. A missing
 * or mismatched view fails with an error that names the field. unbind nulls every field once; a
 * second call throws IllegalStateException because target is already null.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.kfc.qatar.R;

public class MenuListFragmentCopy_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    public MenuListFragmentCopy target;

    @UiThread
    public MenuListFragmentCopy_ViewBinding(MenuListFragmentCopy target, View source) {
        this.target = target;

        // The field name in each message makes a layout without that id fail with a readable
        // error.
        target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
        target.clErrorContainer = Utils.findRequiredViewAsType(source, R.id.cl_empty_error_container, "field 'clErrorContainer'", ConstraintLayout.class);
        target.ivItemNotFound = Utils.findRequiredViewAsType(source, R.id.iv_item_not_found, "field 'ivItemNotFound'", AppCompatImageView.class);
        target.tvExplore = Utils.findRequiredViewAsType(source, R.id.tv_explore, "field 'tvExplore'", AppCompatButton.class);
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerFrameLayout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
        target.noInternetView = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternetView'", LinearLayout.class);
        target.btnChangeCountry = Utils.findRequiredViewAsType(source, R.id.btn_change_country, "field 'btnChangeCountry'", AppCompatButton.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        MenuListFragmentCopy target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind fails even if clearing the fields is
        // interrupted.
        this.target = null;

        target.rvItems = null;
        target.container = null;
        target.clErrorContainer = null;
        target.ivItemNotFound = null;
        target.tvExplore = null;
        target.shimmerFrameLayout = null;
        target.noInternetView = null;
        target.btnChangeCountry = null;
        target.btnRetry = null;
    }
}
