/*
 * Typed entry points for R.layout.loyalty_voucher_item with six final view fields filled by the
 * subclass from its mapped views. Unlike the id'd children, llVoucher is the layout's root, so the
 * root is reachable both through getRoot and this field. Inflate overloads without a component add
 * DataBindingUtil's default and end in inflateInternal with this layout id; bind(view) does the
 * same.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrolia.sdk.R;

/**
 * Data-binding base for R.layout.loyalty_voucher_item; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyVoucherItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivCopy;

  @NonNull
  public final AppCompatImageView ivVoucher;

  /**
   * Holds slot 0 of the mapping, the root view itself.
   */
  @NonNull
  public final LinearLayout llVoucher;

  @NonNull
  public final AppCompatTextView tvApplyNow;

  @NonNull
  public final AppCompatTextView tvCouponCode;

  @NonNull
  public final AppCompatTextView tvVoucherName;

  /**
   * Arguments are in alphabetical field order, not slot order: ivCopy first comes from slot 4,
   * llVoucher third from slot 0, tvVoucherName last from slot 2.
   */
  protected LoyaltyVoucherItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivCopy, AppCompatImageView ivVoucher, LinearLayout llVoucher, AppCompatTextView tvApplyNow, AppCompatTextView tvCouponCode, AppCompatTextView tvVoucherName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCopy = ivCopy;
    this.ivVoucher = ivVoucher;
    this.llVoucher = llVoucher;
    this.tvApplyNow = tvApplyNow;
    this.tvCouponCode = tvCouponCode;
    this.tvVoucherName = tvVoucherName;
  }

  @NonNull
  public static LoyaltyVoucherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params; attachToRoot true also adds the item to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyVoucherItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached: null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyVoucherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoyaltyVoucherItemBinding>inflateInternal(inflater, R.layout.loyalty_voucher_item, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyVoucherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoyaltyVoucherItemBinding>inflateInternal(inflater, R.layout.loyalty_voucher_item, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyVoucherItemBinding bind(@NonNull View view) {
    // Returns the binding stored on an inflated item view, creating it if absent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyVoucherItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyVoucherItemBinding)bind(component, view, R.layout.loyalty_voucher_item);
  }
}
