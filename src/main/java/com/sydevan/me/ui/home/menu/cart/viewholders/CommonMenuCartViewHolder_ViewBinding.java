/*
 * Fills one cart row's holder with its views. The constructor resolves every id in source and
 * writes the typed view into the holder's matching field, and unbind writes null back into the
 * same fields. Unlike the edit-row binder, no click listeners are attached here. Nothing is kept
 * besides the holder, and unbind has no listener to remove.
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
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.kfc.qatar.R;

/**
 * Binds the views of a cart row (item_cart) into the holder's fields; each lookup fails fast if
 * the layout lacks the id or the view has another type.
 */
public class CommonMenuCartViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind clears it first and throws if it is already
   * null.
   */
  public CommonMenuCartViewHolder target;

  public CommonMenuCartViewHolder_ViewBinding(final CommonMenuCartViewHolder target, View source) {
    this.target = target;

    // Lookups run in order, and the first missing id or mismatched type throws. The holder is then
    // left with only the fields assigned before it.
    target.clCartContainer = Utils.findRequiredViewAsType(source, R.id.cl_cart_container, "field 'clCartContainer'", ConstraintLayout.class);
    target.vLine = Utils.findRequiredViewAsType(source, R.id.v_line, "field 'vLine'", View.class);
    // ivDelete is bound as a plain field with no listener here. In the edit-cart binder the same
    // id forwards to onClick.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", AppCompatImageView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvLTOTag = Utils.findRequiredViewAsType(source, R.id.tv_Lto_tag, "field 'tvLTOTag'", AppCompatTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
    target.tvAddOns = Utils.findRequiredViewAsType(source, R.id.tv_add_ons, "field 'tvAddOns'", AppCompatTextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'tvText2'", AppCompatTextView.class);
    target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.tv_latest_price, "field 'tvLatestPrice'", AppCompatTextView.class);
    target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
    target.tvSelectedBev = Utils.findRequiredViewAsType(source, R.id.tv_selected_bev, "field 'tvSelectedBev'", AppCompatTextView.class);
    target.tvUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_upgrade, "field 'tvUpgrade'", AppCompatTextView.class);
    // tv_add_to_cart must be a CartStepperView in the layout; any other type fails the cast.
    target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCart'", CartStepperView.class);
    target.tvDetailsLabel = Utils.findRequiredViewAsType(source, R.id.tv_details_label, "field 'tvDetailsLabel'", AppCompatTextView.class);
    target.llDetailsLabel = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'llDetailsLabel'", LinearLayout.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", AppCompatImageView.class);
    target.ivLoyaltyRibbon = Utils.findRequiredViewAsType(source, R.id.iv_loyalty_ribbon, "field 'ivLoyaltyRibbon'", AppCompatImageView.class);
    target.tvDiscountRibbon = Utils.findRequiredViewAsType(source, R.id.tv_discount_ribbon, "field 'tvDiscountRibbon'", AppCompatTextView.class);
    // Only this row binds ll_spicy_container, and as a FlexboxLayout, so the item_cart layout has
    // to declare it with that type.
    target.llSpicyContainer = Utils.findRequiredViewAsType(source, R.id.ll_spicy_container, "field 'llSpicyContainer'", FlexboxLayout.class);
    target.llTvText = Utils.findRequiredViewAsType(source, R.id.ll_tv_text, "field 'llTvText'", LinearLayout.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", Chronometer.class);
    target.tvTimerText = Utils.findRequiredViewAsType(source, R.id.tv_timer_txt, "field 'tvTimerText'", AppCompatTextView.class);
    target.flTimer = Utils.findRequiredViewAsType(source, R.id.fl_timer, "field 'flTimer'", FrameLayout.class);
  }

  /**
   * Clears every bound field so the holder stops referencing the item view; a second call throws
   * because target is already null.
   */
  @Override
  public final void unbind() {
    // Capturing target locally before nulling the field lets the clears below run, while any later
    // call hits the null check.
    CommonMenuCartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here match the constructor's list one for one. A field added to the
    // constructor but not here would keep its view after unbind.
    target.clCartContainer = null;
    target.vLine = null;
    target.ivDelete = null;
    target.ivProductImage = null;
    target.tvLTOTag = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvText = null;
    target.tvAddOns = null;
    target.tvText2 = null;
    target.tvLatestPrice = null;
    target.tvOrignalPrice = null;
    target.tvSelectedBev = null;
    target.tvUpgrade = null;
    target.tvAddToCart = null;
    target.tvDetailsLabel = null;
    target.llDetailsLabel = null;
    target.ivDetails = null;
    target.ivLoyaltyRibbon = null;
    target.tvDiscountRibbon = null;
    target.llSpicyContainer = null;
    target.llTvText = null;
    target.tvTimer = null;
    target.tvTimerText = null;
    target.flTimer = null;
  }
}
