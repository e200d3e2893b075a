/*
 * ButterKnife view binding for PromotionViewHolder. The constructor looks up each required view in
 * the source view by its id and assigns it to the matching holder field. Unbind later sets those
 * same fields to null. The binding keeps its holder reference only until unbind clears it, so a
 * second unbind fails with an IllegalStateException.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class PromotionViewHolder_ViewBinding implements Unbinder {
  /**
   * This reference is non-null only between construction and the first unbind.
   */
  public PromotionViewHolder target;

  public PromotionViewHolder_ViewBinding(PromotionViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.tvOfferHeader = Utils.findRequiredViewAsType(source, R.id.tv_offer_header, "field 'tvOfferHeader'", AppCompatTextView.class);
    target.tvOfferDesc = Utils.findRequiredViewAsType(source, R.id.tv_offer_desc, "field 'tvOfferDesc'", AppCompatTextView.class);
    // vDivider is bound as a plain View, so no class check is made for it.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvOfferApply = Utils.findRequiredViewAsType(source, R.id.tv_offer_apply, "field 'tvOfferApply'", AppCompatTextView.class);
    target.tvOfferTc = Utils.findRequiredViewAsType(source, R.id.tv_offer_tc, "field 'tvOfferTc'", AppCompatTextView.class);
    target.tvCouponCode = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'tvCouponCode'", AppCompatTextView.class);
    target.tvMov = Utils.findRequiredViewAsType(source, R.id.tv_mov, "field 'tvMov'", AppCompatTextView.class);
    target.llSpecialInstructionContainer = Utils.findRequiredViewAsType(source, R.id.ll_special_instructions, "field 'llSpecialInstructionContainer'", LinearLayout.class);
    target.clCouponBackground = Utils.findRequiredViewAsType(source, R.id.cl_coupon_background, "field 'clCouponBackground'", ConstraintLayout.class);
    target.tvOffersLabel = Utils.findRequiredViewAsType(source, R.id.tv_offers_label, "field 'tvOffersLabel'", AppCompatTextView.class);
  }

  @Override
  public final void unbind() {
    PromotionViewHolder target = this.target;
    // This check is what makes a repeated unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // Nulling each view field releases the holder's references to the bound views.
    target.tvOfferHeader = null;
    target.tvOfferDesc = null;
    target.vDivider = null;
    target.tvOfferApply = null;
    target.tvOfferTc = null;
    target.tvCouponCode = null;
    target.tvMov = null;
    target.llSpecialInstructionContainer = null;
    target.clCouponBackground = null;
    target.tvOffersLabel = null;
  }
}
