/*
 * Wires the search screen's views into SearchItemFragment fields and attaches click handlers, and
 * undoes all of it on unbind. The constructor looks up each view by id in the inflated layout. For
 * the four clickable views it also keeps the raw View in a field, so unbind can later remove the
 * listener it set. Unbind may run only once per constructor call: it nulls the target before
 * clearing fields, so a second call finds no target and throws.
 */
package com.sydevan.me.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.kfc.qatar.R;

public class SearchItemFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  public SearchItemFragment target;

  /**
   * Raw views for the clickable controls, kept so their listeners can be removed even though
   * unbind nulls the fragment's own fields first.
   */
  public View viewIvBack;

  public View viewIvClearSearch;

  public View viewCart;

  public View viewTvExplore;

  public SearchItemFragment_ViewBinding(SearchItemFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, so a layout that lacks any of
    // these views fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // Each click handler holds the fragment, which is why unbind detaches it again.
    view.setOnClickListener(new SearchItemFragment_ViewBinding$BackClick(target));
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'ivClearSearch' and method 'onViewClicked'");
    target.ivClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    viewIvClearSearch = view;
    view.setOnClickListener(new SearchItemFragment_ViewBinding$ClearSearchClick(target));
    target.rvMenuItem = Utils.findRequiredViewAsType(source, R.id.rv_menu_item, "field 'rvMenuItem'", RecyclerView.class);
    target.ivItemNotFound = Utils.findRequiredViewAsType(source, R.id.iv_item_not_found, "field 'ivItemNotFound'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AppCompatEditText.class);
    target.tvErrorText = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorText'", AppCompatTextView.class);
    target.clErrorContainer = Utils.findRequiredViewAsType(source, R.id.cl_error_container, "field 'clErrorContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_explore, "field 'tvExplore' and method 'onViewClicked'");
    target.tvExplore = Utils.castView(view, R.id.tv_explore, "field 'tvExplore'", AppCompatTextView.class);
    viewTvExplore = view;
    view.setOnClickListener(new SearchItemFragment_ViewBinding$ExploreClick(target));
    target.tvErrorDescription = Utils.findRequiredViewAsType(source, R.id.tv_error_description, "field 'tvErrorDescription'", AppCompatTextView.class);
    // The cart view uses the id cart while its field is cvCart; some fields below likewise differ
    // from their ids, such as tvTotalPrice on tv_price and rlData on rl_toolbar.
    view = Utils.findRequiredView(source, R.id.cart, "field 'cvCart' and method 'onViewClicked'");
    target.cvCart = Utils.castView(view, R.id.cart, "field 'cvCart'", ConstraintLayout.class);
    viewCart = view;
    view.setOnClickListener(new SearchItemFragment_ViewBinding$CartClick(target));
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvItems = Utils.findRequiredViewAsType(source, R.id.tv_items, "field 'tvItems'", AppCompatTextView.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", AppCompatTextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvTotalPrice'", AppCompatTextView.class);
    target.rlData = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlData'", RelativeLayout.class);
    target.tvAddToCrt = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCrt'", AppCompatTextView.class);
    target.tvItemsLabel = Utils.findRequiredViewAsType(source, R.id.tv_items_label, "field 'tvItemsLabel'", AppCompatTextView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerFrameLayout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchItemFragment target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the views of this layout.
    target.ivBack = null;
    target.ivClearSearch = null;
    target.rvMenuItem = null;
    target.ivItemNotFound = null;
    target.etSearch = null;
    target.tvErrorText = null;
    target.clErrorContainer = null;
    target.tvExplore = null;
    target.tvErrorDescription = null;
    target.cvCart = null;
    target.container = null;
    target.ivProductImage = null;
    target.tvItems = null;
    target.tvSaved = null;
    target.tvTotalPrice = null;
    target.rlData = null;
    target.tvAddToCrt = null;
    target.tvItemsLabel = null;
    target.shimmerFrameLayout = null;

    // Listeners are removed through the kept views because the matching fragment fields were
    // already nulled above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvClearSearch.setOnClickListener(null);
    viewIvClearSearch = null;
    viewTvExplore.setOnClickListener(null);
    viewTvExplore = null;
    viewCart.setOnClickListener(null);
    viewCart = null;
  }
}
