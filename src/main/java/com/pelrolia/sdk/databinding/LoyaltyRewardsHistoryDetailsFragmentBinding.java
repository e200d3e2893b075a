/*
 * Gives a screen typed access to the rewards-history layout. The layout has an app bar and
 * toolbar, a scroll view with tabs, a shimmer placeholder, a RecyclerView for history entries and
 * two error containers. Three fields are not views but bindings of included layouts, which the
 * subclass builds from the included root views. Callers get an instance through the inflate or
 * bind factories, which all route through inflateInternal or ViewDataBinding.bind with this
 * layout's id. The short forms add DataBindingUtil.getDefaultComponent(). The fields are final and
 * set once, so swapping a view means inflating a new binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelrolia.sdk.R;

/**
 * Data-binding base for R.layout.loyalty_rewards_history_details_fragment; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyRewardsHistoryDetailsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * A nested binding rather than a view: reach its views through its own fields, and its root
   * through getRoot().
   */
  @NonNull
  public final LoyaltyRewardsPointsHeaderBinding clLoyaltyRewardsMemberView;

  /**
   * Nested binding for the API-error include; llApiError is a separate LinearLayout field.
   */
  @NonNull
  public final LoyaltyRewardsRefreshViewBinding includeApiError;

  /**
   * Nested binding of the empty-state include; the subclass sets it only when that include's view
   * was found.
   */
  @NonNull
  public final LoyaltyEmptyBinding includeError;

  @NonNull
  public final AppCompatImageView ivCallSupport;

  @NonNull
  public final AppCompatImageView ivKfcLogo;

  @NonNull
  public final AppCompatImageView ivPelroliaBack;

  /**
   * Three LinearLayout fields share one type; llApiError, llContainer and llError differ only in
   * the id they were mapped from.
   */
  @NonNull
  public final LinearLayout llApiError;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final NestedScrollView nsScrollview;

  @NonNull
  public final RecyclerView rvRewardsHistory;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TabLayout tbOffers;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatTextView tvExpiryMsg;

  /**
   * Parameters are in alphabetical order of field name, which is the order in which the subclass
   * must pass its mapped slots.
   */
  protected LoyaltyRewardsHistoryDetailsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbarLayout, LoyaltyRewardsPointsHeaderBinding clLoyaltyRewardsMemberView, LoyaltyRewardsRefreshViewBinding includeApiError, LoyaltyEmptyBinding includeError, AppCompatImageView ivCallSupport, AppCompatImageView ivKfcLogo, AppCompatImageView ivPelroliaBack, LinearLayout llApiError, LinearLayout llContainer, LinearLayout llError, NestedScrollView nsScrollview, RecyclerView rvRewardsHistory, ShimmerFrameLayout shimmer, TabLayout tbOffers, ConstraintLayout toolbar, AppCompatTextView tvExpiryMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.clLoyaltyRewardsMemberView = clLoyaltyRewardsMemberView;
    this.includeApiError = includeApiError;
    this.includeError = includeError;
    this.ivCallSupport = ivCallSupport;
    this.ivKfcLogo = ivKfcLogo;
    this.ivPelroliaBack = ivPelroliaBack;
    this.llApiError = llApiError;
    this.llContainer = llContainer;
    this.llError = llError;
    this.nsScrollview = nsScrollview;
    this.rvRewardsHistory = rvRewardsHistory;
    this.shimmer = shimmer;
    this.tbOffers = tbOffers;
    this.toolbar = toolbar;
    this.tvExpiryMsg = tvExpiryMsg;
  }

  @NonNull
  public static LoyaltyRewardsHistoryDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyRewardsHistoryDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached and without parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyRewardsHistoryDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoyaltyRewardsHistoryDetailsFragmentBinding>inflateInternal(inflater, R.layout.loyalty_rewards_history_details_fragment, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyRewardsHistoryDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here. The layout id is fixed; only the parent, the attach flag
    // and the component vary.
    return ViewDataBinding.<LoyaltyRewardsHistoryDetailsFragmentBinding>inflateInternal(inflater, R.layout.loyalty_rewards_history_details_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyRewardsHistoryDetailsFragmentBinding bind(@NonNull View view) {
    // The layout id is fixed, so view must be the root of this same layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsHistoryDetailsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyRewardsHistoryDetailsFragmentBinding)bind(component, view, R.layout.loyalty_rewards_history_details_fragment);
  }
}
