/*
 * Exposes the Lottie animation view of the loyalty_loader layout. The binding is created by
 * inflating that layout or by reattaching to a view already inflated from it. All inflate
 * overloads lead to ViewDataBinding.inflateInternal with the layout id. The bind overloads lead to
 * the base class lookup by the same id.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelrolia.sdk.R;

/**
 * Data-binding base for R.layout.loyalty_loader; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyLoaderBinding extends ViewDataBinding {
  /**
   * Typed as LottieAnimationView, so callers can control the animation directly through this
   * field.
   */
  @NonNull
  public final LottieAnimationView ivLoader;

  /**
   * Takes the loader view after the subclass has located it in the inflated tree.
   */
  protected LoyaltyLoaderBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView ivLoader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoader = ivLoader;
  }

  @NonNull
  public static LoyaltyLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoyaltyLoaderBinding>inflateInternal(inflater, R.layout.loyalty_loader, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoyaltyLoaderBinding>inflateInternal(inflater, R.layout.loyalty_loader, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyLoaderBinding bind(@NonNull View view) {
    // Delegates with the default component; the view must come from a loyalty_loader inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyLoaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyLoaderBinding)bind(component, view, R.layout.loyalty_loader);
  }
}
