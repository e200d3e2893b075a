/*
 * Binds the favourites fragment's views: the constructor looks up each required view by id in the
 * inflated layout and writes it into the fragment's fields. It also wires the back and explore
 * views to click listeners that call onViewClicked. unbind reverses this, clearing the fields and
 * listeners so the fragment no longer holds the views.
 */
package com.sydevan.me.ui.home.profile.favorite;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.kfc.qatar.R;

public class MyFavoriteProductFragment_ViewBinding implements Unbinder {
  public MyFavoriteProductFragment target;

  public View ivBackView;

  public View tvExploreView;

  @UiThread
  public MyFavoriteProductFragment_ViewBinding(final MyFavoriteProductFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // The back and explore views are also kept in fields so unbind can detach their click
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    view.setOnClickListener(new BackClickListener(target));
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvFavProducts = Utils.findRequiredViewAsType(source, R.id.rv_fav_products, "field 'rvFavProducts'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_explore, "field 'tvExplore' and method 'onViewClicked'");
    target.tvExplore = Utils.castView(view, R.id.tv_explore, "field 'tvExplore'", AppCompatButton.class);
    tvExploreView = view;
    view.setOnClickListener(new ExploreClickListener(target));
    target.clErrorContainer = Utils.findRequiredViewAsType(source, R.id.cl_empty_error_container, "field 'clErrorContainer'", ConstraintLayout.class);
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerFrameLayout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavoriteProductFragment target = this.target;
    // A second unbind fails, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ivBack = null;
    target.toolbar = null;
    target.rvFavProducts = null;
    target.tvExplore = null;
    target.clErrorContainer = null;
    target.clContainer = null;
    target.shimmerFrameLayout = null;

    // Removing the listeners drops their references to the fragment, after the fragment's own view
    // fields are cleared.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvExploreView.setOnClickListener(null);
    tvExploreView = null;
  }
}
