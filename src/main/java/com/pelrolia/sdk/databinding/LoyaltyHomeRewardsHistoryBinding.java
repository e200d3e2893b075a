/*
 * Gives typed access to the views of the loyalty_home_rewards_history layout: a RecyclerView plus
 * two AppCompatTextViews. Two entry points exist. inflate creates a fresh view tree, and bind
 * attaches to a view that was already inflated from this layout. The short overloads supply
 * DataBindingUtil's default component and forward to the deprecated ones. Those call
 * ViewDataBinding with R.layout.loyalty_home_rewards_history. The three fields are final and are
 * assigned only in the protected constructor.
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
 * Data-binding base for R.layout.loyalty_home_rewards_history; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyHomeRewardsHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final AppCompatTextView tvHistoryTitle;

  @NonNull
  public final AppCompatTextView tvViewAll;

  /**
   * The views must belong to the tree under _root. _localFieldCount sets how many observable
   * fields the base class can watch.
   */
  protected LoyaltyHomeRewardsHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvHistory, AppCompatTextView tvHistoryTitle, AppCompatTextView tvViewAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvHistory = rvHistory;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvViewAll = tvViewAll;
  }

  @NonNull
  public static LoyaltyHomeRewardsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyHomeRewardsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyHomeRewardsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoyaltyHomeRewardsHistoryBinding>inflateInternal(inflater, R.layout.loyalty_home_rewards_history, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyHomeRewardsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoyaltyHomeRewardsHistoryBinding>inflateInternal(inflater, R.layout.loyalty_home_rewards_history, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyHomeRewardsHistoryBinding bind(@NonNull View view) {
    // If the view already carries a binding, that binding is returned instead of a new one. A view
    // from another layout is rejected by the cast below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHomeRewardsHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyHomeRewardsHistoryBinding)bind(component, view, R.layout.loyalty_home_rewards_history);
  }
}
