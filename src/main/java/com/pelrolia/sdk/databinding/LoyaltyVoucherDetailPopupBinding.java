/*
 * Typed entry points and view fields for R.layout.loyalty_voucher_detail_popup. The subclass casts
 * the mapped views and passes them to the constructor, which stores each in a final public field,
 * so callers reach the popup's twelve id'd views directly. Inflate overloads without a component
 * use DataBindingUtil's default and end in inflateInternal with this layout id; bind(view) does
 * the same with the component-taking bind.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrolia.sdk.R;

/**
 * Data-binding base for R.layout.loyalty_voucher_detail_popup; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyVoucherDetailPopupBinding extends ViewDataBinding {
  /**
   * Text view with id btn_title, filled from mapping slot 11; final, so it cannot be swapped after
   * construction.
   */
  @NonNull
  public final AppCompatTextView btnTitle;

  @NonNull
  public final ConstraintLayout clApplyVoucher;

  @NonNull
  public final AppCompatImageView ivCross;

  @NonNull
  public final AppCompatImageView ivElementLeft;

  @NonNull
  public final AppCompatImageView ivElementRight;

  @NonNull
  public final AppCompatImageView ivProduct;

  @NonNull
  public final LinearLayout llOfferDetails;

  @NonNull
  public final AppCompatTextView tvCouponCode;

  @NonNull
  public final AppCompatTextView tvErrorDesc;

  @NonNull
  public final AppCompatTextView tvProductName;

  @NonNull
  public final AppCompatTextView tvViewMore;

  @NonNull
  public final AppCompatTextView tvVoucher;

  /**
   * Parameters come in alphabetical field order rather than slot order: btnTitle is first but
   * arrives from slot 11, ivCross third from slot 1, and tvVoucher last from slot 4. Swapping two
   * arguments of the same view type compiles but puts a view in the wrong field.
   */
  protected LoyaltyVoucherDetailPopupBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView btnTitle, ConstraintLayout clApplyVoucher, AppCompatImageView ivCross, AppCompatImageView ivElementLeft, AppCompatImageView ivElementRight, AppCompatImageView ivProduct, LinearLayout llOfferDetails, AppCompatTextView tvCouponCode, AppCompatTextView tvErrorDesc, AppCompatTextView tvProductName, AppCompatTextView tvViewMore, AppCompatTextView tvVoucher) {
    // The superclass is set up before the fields are assigned; the local field count from the
    // subclass is zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTitle = btnTitle;
    this.clApplyVoucher = clApplyVoucher;
    this.ivCross = ivCross;
    this.ivElementLeft = ivElementLeft;
    this.ivElementRight = ivElementRight;
    this.ivProduct = ivProduct;
    this.llOfferDetails = llOfferDetails;
    this.tvCouponCode = tvCouponCode;
    this.tvErrorDesc = tvErrorDesc;
    this.tvProductName = tvProductName;
    this.tvViewMore = tvViewMore;
    this.tvVoucher = tvVoucher;
  }

  @NonNull
  public static LoyaltyVoucherDetailPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root lends layout params to the popup's root; attachToRoot true also adds it to
    // that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyVoucherDetailPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: null parent, attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyVoucherDetailPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoyaltyVoucherDetailPopupBinding>inflateInternal(inflater, R.layout.loyalty_voucher_detail_popup, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyVoucherDetailPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoyaltyVoucherDetailPopupBinding>inflateInternal(inflater, R.layout.loyalty_voucher_detail_popup, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyVoucherDetailPopupBinding bind(@NonNull View view) {
    // Returns the binding kept on an already inflated popup view, or creates one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyVoucherDetailPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyVoucherDetailPopupBinding)bind(component, view, R.layout.loyalty_voucher_detail_popup);
  }
}
