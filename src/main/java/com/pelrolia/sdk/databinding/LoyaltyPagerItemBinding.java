/*
 * Typed handle on the single banner image of the pager item layout, with static inflate and bind
 * factories. The two inflate overloads without a component, and the one-argument bind, add the
 * default DataBindingComponent and delegate to their deprecated counterparts. Those counterparts
 * pass R.layout.loyalty_pager_item to ViewDataBinding. The returned binding holds ivBanner for as
 * long as the view tree is used.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrolia.sdk.R;

/**
 * Data-binding base for R.layout.loyalty_pager_item; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyPagerItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBanner;

  /**
   * The Impl passes 0 for _localFieldCount and its slot 1 view as ivBanner.
   */
  protected LoyaltyPagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBanner = ivBanner;
  }

  @NonNull
  public static LoyaltyPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component along; with attachToRoot false, root only lends layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoyaltyPagerItemBinding>inflateInternal(inflater, R.layout.loyalty_pager_item, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot true adds the banner tree to root before returning.
    return ViewDataBinding.<LoyaltyPagerItemBinding>inflateInternal(inflater, R.layout.loyalty_pager_item, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyPagerItemBinding bind(@NonNull View view) {
    // The view must be the root of a loyalty_pager_item tree, or the cast in the overload below
    // fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyPagerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyPagerItemBinding)bind(component, view, R.layout.loyalty_pager_item);
  }
}
