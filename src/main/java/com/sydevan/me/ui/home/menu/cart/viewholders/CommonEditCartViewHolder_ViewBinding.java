/*
 * Wires one edit-cart row to its holder. The constructor looks up each required view in the
 * inflated row and stores it in the holder's field. For the four tappable views it also keeps a
 * reference here and attaches a debouncing click listener that forwards to the holder's onClick.
 * unbind reverses both steps: it nulls the holder's fields and detaches the listeners through the
 * kept references. The row must contain every id, and unbind may run only once.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.CartStepperView;
import com.kfc.qatar.R;

/**
 * Binds the views of an edit-cart row (item_edit_cart) into the holder's fields; the delete,
 * remove, edit and explore views all route to the holder's onClick.
 */
public class CommonEditCartViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public CommonEditCartViewHolder target;

  /**
   * These four references exist only so unbind can detach their click listeners; the holder stores
   * no field for the explore and remove views.
   */
  public View ivDeleteView;
  public View tvExploreView;
  public View ivEditView;
  public View tvRemoveItemView;

  public CommonEditCartViewHolder_ViewBinding(final CommonEditCartViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent from source, and the
    // message names the field through the quoted description. The typed variant also throws if the
    // view is not a CartStepperView.
    target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCart'", CartStepperView.class);
    // Views that carry both a field and a click go through findRequiredView and castView
    // separately. That way the same View object is stored on the holder and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", AppCompatImageView.class);
    ivDeleteView = view;
    // DebouncingOnClickListener drops a click while another debounced click is still being handled
    // on the main thread, so a double tap on delete reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every bound click lands in the same onClick, which has to tell the views apart by the
        // clicked view, for example by its id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", AppCompatImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.tvSelectedBev = Utils.findRequiredViewAsType(source, R.id.tv_selected_bev, "field 'tvSelectedBev'", AppCompatTextView.class);
    target.tvAddOns = Utils.findRequiredViewAsType(source, R.id.tv_add_ons, "field 'tvAddOns'", AppCompatTextView.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", AppCompatImageView.class);
    target.llDeleteEdit = Utils.findRequiredViewAsType(source, R.id.ll_delete_edit, "field 'llDeleteEdit'", ConstraintLayout.class);
    target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.tv_latest_price, "field 'tvLatestPrice'", AppCompatTextView.class);
    target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
    target.clCartContainer = Utils.findRequiredViewAsType(source, R.id.cl_cart_container, "field 'clCartContainer'", ConstraintLayout.class);
    target.flTimer = Utils.findRequiredViewAsType(source, R.id.fl_timer, "field 'flTimer'", FrameLayout.class);
    target.tvLTOTag = Utils.findRequiredViewAsType(source, R.id.tv_Lto_tag, "field 'tvLTOTag'", AppCompatTextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", Chronometer.class);
    target.tvTimerText = Utils.findRequiredViewAsType(source, R.id.tv_timer_txt, "field 'tvTimerText'", AppCompatTextView.class);
    target.llDetailsLabel = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'llDetailsLabel'", LinearLayout.class);
    target.llTvText = Utils.findRequiredViewAsType(source, R.id.ll_tv_text, "field 'llTvText'", LinearLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'tvText2'", AppCompatTextView.class);
    target.tvDiscountRibbon = Utils.findRequiredViewAsType(source, R.id.tv_discount_ribbon, "field 'tvDiscountRibbon'", AppCompatTextView.class);
    target.tvDetailsLabel = Utils.findRequiredViewAsType(source, R.id.tv_details_label, "field 'tvDetailsLabel'", AppCompatTextView.class);
    target.tvUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_upgrade, "field 'tvUpgrade'", AppCompatTextView.class);
    target.ivLoyaltyRibbon = Utils.findRequiredViewAsType(source, R.id.iv_loyalty_ribbon, "field 'ivLoyaltyRibbon'", AppCompatImageView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.vLine = Utils.findRequiredViewAsType(source, R.id.v_line, "field 'vLine'", View.class);
    // Explore and remove are bound only for clicks. The holder gets no field for them, so this
    // binder's own reference is the only handle unbind can clear.
    view = Utils.findRequiredView(source, R.id.tv_explore, "method 'onClick'");
    tvExploreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove_item, "method 'onClick'");
    tvRemoveItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears every bound field so the holder stops referencing the item view; a second call throws
   * because target is already null.
   */
  @Override
  public final void unbind() {
    // The local copy is taken before this.target is cleared, so the fields below can still be
    // reached while a second unbind already sees null.
    CommonEditCartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddToCart = null;
    target.ivDelete = null;
    target.ivEdit = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvSelectedBev = null;
    target.tvAddOns = null;
    target.ivDetails = null;
    target.llDeleteEdit = null;
    target.tvLatestPrice = null;
    target.tvOrignalPrice = null;
    target.clCartContainer = null;
    target.flTimer = null;
    target.tvLTOTag = null;
    target.tvTimer = null;
    target.tvTimerText = null;
    target.llDetailsLabel = null;
    target.llTvText = null;
    target.tvText = null;
    target.tvText2 = null;
    target.tvDiscountRibbon = null;
    target.tvDetailsLabel = null;
    target.tvUpgrade = null;
    target.ivLoyaltyRibbon = null;
    target.ivProductImage = null;
    target.vLine = null;

    // Each anonymous listener captures target, so leaving them on the row views would keep the
    // holder reachable after unbind.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvExploreView.setOnClickListener(null);
    tvExploreView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    tvRemoveItemView.setOnClickListener(null);
    tvRemoveItemView = null;
  }
}
