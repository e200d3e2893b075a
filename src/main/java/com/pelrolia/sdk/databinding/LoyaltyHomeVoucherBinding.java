/*
 * Gives typed access to the two views of the loyalty_home_voucher layout: a RecyclerView and an
 * AppCompatTextView. Callers either inflate the layout or attach to an existing view with bind.
 * Overloads that take no component add DataBindingUtil's default component and forward to the
 * deprecated forms. Those call ViewDataBinding with R.layout.loyalty_home_voucher. The fields are
 * final and are set once in the protected constructor.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolia.sdk.R;

/**
 * Data-binding base for R.layout.loyalty_home_voucher; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyHomeVoucherBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvVouchers;

  @NonNull
  public final AppCompatTextView tvVoucherTitle;

  /**
   * rvVouchers and tvVoucherTitle must come from the tree rooted at _root.
   */
  protected LoyaltyHomeVoucherBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvVouchers, AppCompatTextView tvVoucherTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvVouchers = rvVouchers;
    this.tvVoucherTitle = tvVoucherTitle;
  }

  @NonNull
  public static LoyaltyHomeVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyHomeVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyHomeVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached and has no parent
    // layout params.
    return ViewDataBinding.<LoyaltyHomeVoucherBinding>inflateInternal(inflater, R.layout.loyalty_home_voucher, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyHomeVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoyaltyHomeVoucherBinding>inflateInternal(inflater, R.layout.loyalty_home_voucher, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyHomeVoucherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHomeVoucherBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyHomeVoucherBinding)bind(component, view, R.layout.loyalty_home_voucher);
  }
}
