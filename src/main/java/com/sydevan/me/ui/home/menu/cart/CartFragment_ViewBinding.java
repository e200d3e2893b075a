/*
 * Connects a CartFragment to its inflated layout. The constructor looks up each view by id under
 * the given root, casts it to the declared widget type and stores it in the matching fragment
 * field. It also sends taps on five of those views to the fragment's onViewClicked, and keeps
 * those five views here so that unbind can detach their listeners later. Build it only after the
 * layout is inflated, and call unbind once when the views are discarded; a second call throws
 * because target is already null.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.kfc.qatar.R;

public class CartFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views. unbind sets it to null, and that null also marks the
     * binding as already cleared.
     */
    public CartFragment target;

    /**
     * Clickable views are held here as well as in the fragment, because unbind clears the fragment
     * fields first and still needs these views to remove the listeners.
     */
    public View clViewCartView;

    public View ivBackView;

    public View tvExploreMenuView;

    public View tvAddToCartView;

    public View tvEditView;

    /**
     * If an id is absent from source, the Utils lookup throws an IllegalStateException whose
     * message includes the quoted field description. A view of the wrong class fails the cast in
     * the same way, so the layout must contain every id below with a compatible widget type.
     */
    public CartFragment_ViewBinding(final CartFragment target, View source) {
        this.target = target;

        View view;
        target.rlCartContainer = Utils.findRequiredViewAsType(source, R.id.rl_cart_container, "field 'rlCartContainer'", RelativeLayout.class);
        target.rvCart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rvCart'", RecyclerView.class);
        // For clickable views the lookup and the cast are two steps. The raw View is kept in
        // tvEditView for unbind, and the cast result goes into the fragment field.
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", AppCompatTextView.class);
        tvEditView = view;
        // The listener captures the final target parameter, so the fragment stays reachable from
        // the view until unbind removes the listener. The debouncing base ignores further clicks
        // until it re-enables itself, then doClick forwards to onViewClicked, which tells the five
        // views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageButton.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvCart = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'tvCart'", AppCompatTextView.class);
        target.tvNoOfCartItems = Utils.findRequiredViewAsType(source, R.id.tv_no_of_cart_items, "field 'tvNoOfCartItems'", AppCompatTextView.class);
        target.ivItemNotFound = Utils.findRequiredViewAsType(source, R.id.iv_item_not_found, "field 'ivItemNotFound'", AppCompatImageView.class);
        target.tvErrorTitle = Utils.findRequiredViewAsType(source, R.id.tv_error_title, "field 'tvErrorTitle'", AppCompatTextView.class);
        target.tvErrorDesc = Utils.findRequiredViewAsType(source, R.id.tv_error_desc, "field 'tvErrorDesc'", AppCompatTextView.class);
        target.clEmptyErrorContainer = Utils.findRequiredViewAsType(source, R.id.cl_empty_error_container, "field 'clEmptyErrorContainer'", ConstraintLayout.class);
        // The explore-menu button is bound as an AppCompatButton, so the view with this id must be
        // a button or a subclass of one.
        view = Utils.findRequiredView(source, R.id.tv_explore_menu, "field 'tvExploreMenu' and method 'onViewClicked'");
        target.tvExploreMenu = Utils.castView(view, R.id.tv_explore_menu, "field 'tvExploreMenu'", AppCompatButton.class);
        tvExploreMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
        target.tvItems = Utils.findRequiredViewAsType(source, R.id.tv_items, "field 'tvItems'", AppCompatTextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_to_cart, "field 'tvAddToCart' and method 'onViewClicked'");
        target.tvAddToCart = Utils.castView(view, R.id.tv_add_to_cart, "field 'tvAddToCart'", AppCompatTextView.class);
        tvAddToCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.clCart = Utils.findRequiredViewAsType(source, R.id.cl_cart, "field 'clCart'", ConstraintLayout.class);
        target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", AppCompatTextView.class);
        // clViewCart is a whole ConstraintLayout, so a tap inside it that no child consumes
        // reaches onViewClicked with the container as the clicked view.
        view = Utils.findRequiredView(source, R.id.cl_view_cart, "field 'clViewCart' and method 'onViewClicked'");
        target.clViewCart = Utils.castView(view, R.id.cl_view_cart, "field 'clViewCart'", ConstraintLayout.class);
        clViewCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The remaining views need no click handling, so each is looked up and cast in one step.
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
        target.tvItemsLabel = Utils.findRequiredViewAsType(source, R.id.tv_items_label, "field 'tvItemsLabel'", AppCompatTextView.class);
        target.tvMov = Utils.findRequiredViewAsType(source, R.id.tv_mov, "field 'tvMov'", AppCompatTextView.class);
        target.consAddToCart = Utils.findRequiredViewAsType(source, R.id.cons_add_to_cart, "field 'consAddToCart'", ConstraintLayout.class);
    }

    /**
     * Call once, after the fragment's views are destroyed. It clears every fragment field set in
     * the constructor, so the fragment no longer holds the old view tree.
     */
    @Override
    public final void unbind() {
        CartFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the other resets makes any later call stop at the null check with
        // a clear message.
        this.target = null;

         target.rlCartContainer = null;
        target.rvCart = null;
        target.tvEdit = null;
        target.ivBack = null;
        target.tvCart = null;
        target.tvNoOfCartItems = null;
        target.ivItemNotFound = null;
        target.tvErrorTitle = null;
        target.tvErrorDesc = null;
        target.clEmptyErrorContainer = null;
        target.tvExploreMenu = null;
        target.ivProductImage = null;
        target.tvItems = null;
        target.tvPrice = null;
        target.tvAddToCart = null;
        target.clCart = null;
        target.tvSaved = null;
        target.clViewCart = null;
        target.shimmerFrameLayout = null;
        target.tvItemsLabel = null;
        target.tvMov = null;
        target.consAddToCart = null;

        // Removing each listener drops the anonymous listener's reference to the fragment. The
        // local field is then nulled, so this object keeps no view either.
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvExploreMenuView.setOnClickListener(null);
        tvExploreMenuView = null;
        tvAddToCartView.setOnClickListener(null);
        tvAddToCartView = null;
        clViewCartView.setOnClickListener(null);
        clViewCartView = null;
    }
}
