package com.sydevan.me.ui.home.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

/**
 * Binds the six views of a best-seller row by id into the holder's fields and clears them again on
 * unbind. Each lookup is required, so any layout bound here must contain every one of these ids
 * with a matching view type.
 */
public class BestSellerAdapter$ViewHolder_ViewBinding implements Unbinder {
  public BestSellerAdapter.ViewHolder target;

  public BestSellerAdapter$ViewHolder_ViewBinding(BestSellerAdapter.ViewHolder target, View source) {
    this.target = target;
    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
    // or the view is of the wrong type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", AppCompatTextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", AppCompatTextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.tvPriceCombined = Utils.findRequiredViewAsType(source, R.id.tv_price_combined, "field 'tvPriceCombined'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    BestSellerAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvOrder = null;
    target.container = null;
    target.tvPriceCombined = null;
  }
}
