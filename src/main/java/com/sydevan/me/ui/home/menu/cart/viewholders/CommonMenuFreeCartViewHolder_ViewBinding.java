/*
 * Fills a free-item row's holder. The constructor resolves each required id in source into the
 * holder's typed field, and unbind nulls the same fields after clearing target. No listeners are
 * attached, so even the edit and delete images arrive here as plain views.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

/**
 * Binds the views of a free-item row (item_free_cart) into the holder's fields.
 */
public class CommonMenuFreeCartViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which treats a null target as a second call and throws.
   */
  public CommonMenuFreeCartViewHolder target;

  public CommonMenuFreeCartViewHolder_ViewBinding(final CommonMenuFreeCartViewHolder target, View source) {
    this.target = target;

    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", AppCompatImageView.class);
    target.ivLoyaltyRibbon = Utils.findRequiredViewAsType(source, R.id.iv_loyalty_ribbon, "field 'ivLoyaltyRibbon'", AppCompatImageView.class);
    // The free row has tv_strike_price and space_free_text but no tv_latest_price, so its layout
    // differs from the other cart rows. A missing id throws IllegalStateException naming the
    // field.
    target.tvStrikePrice = Utils.findRequiredViewAsType(source, R.id.tv_strike_price, "field 'tvStrikePrice'", AppCompatTextView.class);
    target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
    target.tvDetailsLabel = Utils.findRequiredViewAsType(source, R.id.tv_details_label, "field 'tvDetailsLabel'", AppCompatTextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", AppCompatImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", AppCompatImageView.class);
    target.llDeleteEdit = Utils.findRequiredViewAsType(source, R.id.ll_delete_edit, "field 'llDeleteEdit'", ConstraintLayout.class);
    target.vLine = Utils.findRequiredViewAsType(source, R.id.v_line, "field 'vLine'", View.class);
    // space_free_text must be an android.widget.Space, since the cast is to that exact class.
    target.spaceFreeText = Utils.findRequiredViewAsType(source, R.id.space_free_text, "field 'spaceFreeText'", Space.class);
  }

  /**
   * Clears every bound field so the holder stops referencing the item view; a second call throws
   * because target is already null.
   */
  @Override
  public final void unbind() {
    // Reading target into a local before nulling it keeps the clears below working, while a
    // repeated unbind fails at the check.
    CommonMenuFreeCartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field nulled here is one assigned in the constructor, so afterwards the holder
    // references none of the row's views.
    target.ivProductImage = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.ivDetails = null;
    target.ivLoyaltyRibbon = null;
    target.tvStrikePrice = null;
    target.tvOrignalPrice = null;
    target.tvDetailsLabel = null;
    target.ivEdit = null;
    target.ivDelete = null;
    target.llDeleteEdit = null;
    target.vLine = null;
    target.spaceFreeText = null;
  }
}
