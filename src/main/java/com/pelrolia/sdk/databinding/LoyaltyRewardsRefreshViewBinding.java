/*
 * Provides typed access to the single refresh text view and creates or attaches its layout. The
 * overloads without a component fetch DataBindingUtil's default component and forward to the
 * deprecated ones, which give ViewDataBinding.inflateInternal the refresh layout id. bind works on
 * a tree that already exists.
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

import com.pelrolia.sdk.R;

/**
 * Data-binding base for R.layout.loyalty_rewards_refresh_view; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyRewardsRefreshViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvRefresh;

  /**
   * Sets the only view field once; it never changes afterwards.
   */
  protected LoyaltyRewardsRefreshViewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRefresh = tvRefresh;
  }

  @NonNull
  public static LoyaltyRewardsRefreshViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root is used only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyRewardsRefreshViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root element's layout attributes have no container to resolve
    // against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyRewardsRefreshViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoyaltyRewardsRefreshViewBinding>inflateInternal(inflater, R.layout.loyalty_rewards_refresh_view, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyRewardsRefreshViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated overloads end here or in the null-root variant, differing only in root and
    // attachToRoot.
    return ViewDataBinding.<LoyaltyRewardsRefreshViewBinding>inflateInternal(inflater, R.layout.loyalty_rewards_refresh_view, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyRewardsRefreshViewBinding bind(@NonNull View view) {
    // Binds an existing view tree of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsRefreshViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyRewardsRefreshViewBinding)bind(component, view, R.layout.loyalty_rewards_refresh_view);
  }
}
