/*
 * Looks up each view of the coupon row by id, checks its class and stores it in the matching field
 * of the given holder; unbind later nulls those same fields. The constructor has to run on the
 * inflated row before the holder uses any of these fields, and unbind works only once, because it
 * clears target on its first call.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

/**
 * Binds the views of the coupon row (item_apply_coupon) into the holder's fields.
 */
public class ApplyCouponCartViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; null after unbind, which is how a repeated unbind is detected.
   */
  public ApplyCouponCartViewHolder target;

  /**
   * source is the row's root view; every id below is searched within it.
   */
  public ApplyCouponCartViewHolder_ViewBinding(final ApplyCouponCartViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, when
    // the id is absent from source or the view is of another class, so a layout that drops or
    // retypes one of these views fails here at bind time.
    target.clCoupon = Utils.findRequiredViewAsType(source, R.id.cl_coupon, "field 'clCoupon'", ConstraintLayout.class);
    target.llSpecialInstructions = Utils.findRequiredViewAsType(source, R.id.ll_special_instructions, "field 'llSpecialInstructions'", LinearLayout.class);
    // Field and id names differ here: tvTitle holds the tv_apply view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvTitle'", AppCompatTextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", AppCompatTextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", AppCompatTextView.class);
    // Bound as a plain View, so any view class in the layout is accepted.
    target.vDivider = Utils.findRequiredViewAsType(source, R.id.v_divider, "field 'vDivider'", View.class);
    target.tvOfferInfo = Utils.findRequiredViewAsType(source, R.id.tv_offer_info, "field 'tvOfferInfo'", AppCompatTextView.class);
    target.tvSpecialOffer = Utils.findRequiredViewAsType(source, R.id.tv_special_offer, "field 'tvSpecialOffer'", AppCompatTextView.class);
    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", AppCompatImageView.class);
    target.ivExploreCoupons = Utils.findRequiredViewAsType(source, R.id.iv_explore_coupons, "field 'ivExploreCoupons'", ImageView.class);
    target.ivSurpriseItem = Utils.findRequiredViewAsType(source, R.id.iv_surprise_item, "field 'ivSurpriseItem'", AppCompatImageView.class);
    target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
    // tvDeleteCoupon is looked up as an image view while tvDeleteSurpriseCoupon below is a text
    // view; the holder's field types must match these classes.
    target.tvDeleteCoupon = Utils.findRequiredViewAsType(source, R.id.tv_delete_coupon, "field 'tvDeleteCoupon'", AppCompatImageView.class);
    target.tvSurpriseDesc = Utils.findRequiredViewAsType(source, R.id.tv_surprise_desc, "field 'tvSurpriseDesc'", AppCompatTextView.class);
    target.tvSurpriseContainer = Utils.findRequiredViewAsType(source, R.id.tv_surprise_container, "field 'tvSurpriseContainer'", ConstraintLayout.class);
    target.tvSurpriseCouponInfo = Utils.findRequiredViewAsType(source, R.id.tv_surprise_coupon_info, "field 'tvSurpriseCouponInfo'", AppCompatTextView.class);
    target.tvDeleteSurpriseCoupon = Utils.findRequiredViewAsType(source, R.id.tv_delete_surprise_coupon, "field 'tvDeleteSurpriseCoupon'", AppCompatTextView.class);
  }

  /**
   * Clears every bound field so the holder stops referencing the item view; a second call throws
   * because target is already null.
   */
  @Override
  public final void unbind() {
    ApplyCouponCartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the fields be cleared after target is nulled, so the guard above already
    // holds for any later call.
    this.target = null;

    // Only the holder's references are dropped; the views themselves are not changed.
    target.clCoupon = null;
    target.llSpecialInstructions = null;
    target.tvTitle = null;
    target.tvMsg = null;
    target.tvDes = null;
    target.vDivider = null;
    target.tvOfferInfo = null;
    target.tvSpecialOffer = null;
    target.ivCoupon = null;
    target.ivExploreCoupons = null;
    target.ivSurpriseItem = null;
    target.clMain = null;
    target.tvDeleteCoupon = null;
    target.tvSurpriseDesc = null;
    target.tvSurpriseContainer = null;
    target.tvSurpriseCouponInfo = null;
    target.tvDeleteSurpriseCoupon = null;
  }
}
