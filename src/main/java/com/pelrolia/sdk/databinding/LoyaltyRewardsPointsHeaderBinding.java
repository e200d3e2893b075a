/*
 * Exposes the five named views of the points header and inflates or attaches its layout. The
 * overloads without a component fetch DataBindingUtil's default component and forward to the
 * deprecated ones, which call ViewDataBinding.inflateInternal with the header layout id. bind
 * wraps an existing tree instead. The home screen binding reaches this class through bind on its
 * included header view, so the field names here are what users of that nested field see.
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
 * Data-binding base for R.layout.loyalty_rewards_points_header; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyRewardsPointsHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clLoyaltyMemberView;

  @NonNull
  public final AppCompatImageView ivKfcClubLogo;

  @NonNull
  public final LinearLayout llRewardsPoints;

  @NonNull
  public final AppCompatTextView tvHowItWorks;

  @NonNull
  public final AppCompatTextView tvUserName;

  /**
   * Stores each located view once. The two text view parameters share a type, so swapping them in
   * a call still compiles but points each field at the other view.
   */
  protected LoyaltyRewardsPointsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clLoyaltyMemberView, AppCompatImageView ivKfcClubLogo, LinearLayout llRewardsPoints, AppCompatTextView tvHowItWorks, AppCompatTextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clLoyaltyMemberView = clLoyaltyMemberView;
    this.ivKfcClubLogo = ivKfcClubLogo;
    this.llRewardsPoints = llRewardsPoints;
    this.tvHowItWorks = tvHowItWorks;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static LoyaltyRewardsPointsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyRewardsPointsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root element's layout attributes are not applied against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyRewardsPointsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoyaltyRewardsPointsHeaderBinding>inflateInternal(inflater, R.layout.loyalty_rewards_points_header, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyRewardsPointsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends either here or in the null-root variant, and both are keyed by
    // the header layout id.
    return ViewDataBinding.<LoyaltyRewardsPointsHeaderBinding>inflateInternal(inflater, R.layout.loyalty_rewards_points_header, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyRewardsPointsHeaderBinding bind(@NonNull View view) {
    // The home binding calls this on the view in its slot 3.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsPointsHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyRewardsPointsHeaderBinding)bind(component, view, R.layout.loyalty_rewards_points_header);
  }
}
