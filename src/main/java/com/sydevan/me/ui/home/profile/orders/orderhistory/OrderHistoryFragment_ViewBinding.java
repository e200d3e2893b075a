/*
 * ButterKnife view binding for OrderHistoryFragment. The constructor looks up each bound view in
 * the inflated layout by ID and assigns it to the fragment's fields. It also sets debounced click
 * listeners on the back and login views that call onViewClicked. unbind undoes all of this by
 * clearing the fields and listeners, and may run only once. The fragment gets an instance through
 * ButterKnife.bind and calls unbind from onDestroyView.
 */
package com.sydevan.me.ui.home.profile.orders.orderhistory;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

/**
 * OrderHistoryFragment_ViewBinding class for bind views using ButterKnife.
 */
public class OrderHistoryFragment_ViewBinding implements Unbinder {
    /**
     * Nulled in unbind; a null target marks the binding as already cleared.
     */
    public OrderHistoryFragment target;

    /**
     * Kept only so unbind can remove the click listeners set on these views.
     */
    public View ivBackView;
    public View tvLoginView;

    public OrderHistoryFragment_ViewBinding(final OrderHistoryFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this ID, and the description
        // string is used in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops a click that follows another one too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views with no click handler are looked up and cast in a single call.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'rvOrderList'", RecyclerView.class);
        target.tvEmptyHeader = Utils.findRequiredViewAsType(source, R.id.tv_empty_header, "field 'tvEmptyHeader'", AppCompatTextView.class);
        target.ivErrorImage = Utils.findRequiredViewAsType(source, R.id.iv_error_image, "field 'ivErrorImage'", AppCompatImageView.class);
        target.clEmptyOrderContainer = Utils.findRequiredViewAsType(source, R.id.cl_empty_order_container, "field 'clEmptyOrderContainer'", ConstraintLayout.class);
        target.tvEmptyErrorDesc = Utils.findRequiredViewAsType(source, R.id.tv_empty_error_desc, "field 'tvEmptyErrorDesc'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", AppCompatTextView.class);
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        OrderHistoryFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind call throw at the check above.
        this.target = null;

        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.rvOrderList = null;
        target.tvEmptyHeader = null;
        target.ivErrorImage = null;
        target.clEmptyOrderContainer = null;
        target.tvEmptyErrorDesc = null;
        target.tvLogin = null;
        target.clContainer = null;

        // Removing the listeners releases the anonymous classes that hold the fragment.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
    }
}
