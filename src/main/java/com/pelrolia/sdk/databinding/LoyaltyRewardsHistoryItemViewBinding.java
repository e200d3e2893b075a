/*
 * Wraps one rewards-history row: a name, a date and a points text view, a details image and the
 * row's LinearLayout. The static inflate overloads end in inflateInternal with this layout's id,
 * and the bind overloads end in ViewDataBinding.bind. The shorter forms fill in
 * DataBindingUtil.getDefaultComponent(). A subclass sets all five final fields in its constructor
 * from the mapped views.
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
 * Data-binding base for R.layout.loyalty_rewards_history_item_view; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyRewardsHistoryItemViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivDetails;

  /**
   * This is the layout's root view itself, the same object that getRoot() returns.
   */
  @NonNull
  public final LinearLayout llHistoryItem;

  @NonNull
  public final AppCompatTextView tvHistoryDate;

  @NonNull
  public final AppCompatTextView tvHistoryName;

  @NonNull
  public final AppCompatTextView tvHistoryPoints;

  /**
   * Parameters run in alphabetical order of field name, and the subclass passes its slots to
   * match.
   */
  protected LoyaltyRewardsHistoryItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivDetails, LinearLayout llHistoryItem, AppCompatTextView tvHistoryDate, AppCompatTextView tvHistoryName, AppCompatTextView tvHistoryPoints) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDetails = ivDetails;
    this.llHistoryItem = llHistoryItem;
    this.tvHistoryDate = tvHistoryDate;
    this.tvHistoryName = tvHistoryName;
    this.tvHistoryPoints = tvHistoryPoints;
  }

  @NonNull
  public static LoyaltyRewardsHistoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params, which suits adding the row to
    // a parent later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyRewardsHistoryItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout params written on the row's root are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyRewardsHistoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoyaltyRewardsHistoryItemViewBinding>inflateInternal(inflater, R.layout.loyalty_rewards_history_item_view, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyRewardsHistoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, and every inflate overload reaches this call.
    return ViewDataBinding.<LoyaltyRewardsHistoryItemViewBinding>inflateInternal(inflater, R.layout.loyalty_rewards_history_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyRewardsHistoryItemViewBinding bind(@NonNull View view) {
    // view must be the root of this row layout, since the id passed on is fixed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsHistoryItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyRewardsHistoryItemViewBinding)bind(component, view, R.layout.loyalty_rewards_history_item_view);
  }
}
