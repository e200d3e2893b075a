/*
 * ButterKnife view binding for MenuBaseFragment: the constructor finds each bound view in the
 * source view by id and assigns it to the fragment's field, and unbind clears those fields. Each
 * lookup is required and checked for type, so a missing id or a view of another class fails at
 * bind time, and the error names the field. Only one unbind call can succeed; once the target is
 * null, a second call throws.
 */
package com.sydevan.me.ui;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kfc.qatar.R;

public class MenuBaseFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are set; it becomes null on unbind, and that null is what marks the
   * bindings as cleared.
   */
  public MenuBaseFragment target;

  @UiThread
  public MenuBaseFragment_ViewBinding(MenuBaseFragment target, View source) {
    this.target = target;

    // Throws if the id is not in source or the view is not of the given class; the quoted text
    // names the field in that error.
    target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCart'", AppCompatTextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", AppCompatTextView.class);
    target.expandedImage = Utils.findRequiredViewAsType(source, R.id.expandedImage, "field 'expandedImage'", AppCompatImageView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.scvCustomizeContainer = Utils.findRequiredViewAsType(source, R.id.ll_location_container, "field 'scvCustomizeContainer'", LinearLayout.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvItems = Utils.findRequiredViewAsType(source, R.id.tv_items, "field 'tvItems'", AppCompatTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
    target.tvExtraPrice = Utils.findRequiredViewAsType(source, R.id.tv_extra_price, "field 'tvExtraPrice'", AppCompatTextView.class);
    target.clCart = Utils.findRequiredViewAsType(source, R.id.cart, "field 'clCart'", ConstraintLayout.class);
    target.tvItemLabel = Utils.findRequiredViewAsType(source, R.id.tv_items_label, "field 'tvItemLabel'", AppCompatTextView.class);
    target.flTimer = Utils.findRequiredViewAsType(source, R.id.fl_timer, "field 'flTimer'", FrameLayout.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", Chronometer.class);
    target.tvTimerText = Utils.findRequiredViewAsType(source, R.id.tv_timer_txt, "field 'tvTimerText'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuBaseFragment target = this.target;
    // A second unbind lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding drops its reference to the fragment even if nulling
    // the fields were to stop partway.
    this.target = null;

    // Nulling each field drops the fragment's references to the destroyed view hierarchy; fragment
    // code reading these fields after unbind sees null.
    target.tvAddToCart = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.tvReset = null;
    target.expandedImage = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.scvCustomizeContainer = null;
    target.ivProductImage = null;
    target.tvItems = null;
    target.tvPrice = null;
    target.tvExtraPrice = null;
    target.clCart = null;
    target.tvItemLabel = null;
    target.flTimer = null;
    target.tvTimer = null;
    target.tvTimerText = null;
  }
}
