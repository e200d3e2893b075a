/*
 * Offers typed ways to inflate or bind the loyalty_history_shimmer layout through data binding.
 * The component-free overloads add DataBindingUtil.getDefaultComponent() and forward. The others
 * hand R.layout.loyalty_history_shimmer to ViewDataBinding and cast the result to this type. No
 * view fields are exposed.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrolia.sdk.R;

/**
 * Data-binding base for R.layout.loyalty_history_shimmer; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyHistoryShimmerBinding extends ViewDataBinding {
  /**
   * Protected, so only a subclass builds it; the arguments pass straight to ViewDataBinding.
   */
  protected LoyaltyHistoryShimmerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LoyaltyHistoryShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyHistoryShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyHistoryShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent and without attaching, the view stands alone and a parent's layout params
    // are not applied.
    return ViewDataBinding.<LoyaltyHistoryShimmerBinding>inflateInternal(inflater, R.layout.loyalty_history_shimmer, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyHistoryShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true needs a non-null root.
    return ViewDataBinding.<LoyaltyHistoryShimmerBinding>inflateInternal(inflater, R.layout.loyalty_history_shimmer, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyHistoryShimmerBinding bind(@NonNull View view) {
    // If the view already carries a binding, that one is returned rather than a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHistoryShimmerBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyHistoryShimmerBinding)bind(component, view, R.layout.loyalty_history_shimmer);
  }
}
