/*
 * Exposes the point text view and a vertical line view of the reward-point layout through static
 * inflate and bind factories. The inflate overloads lead into inflateInternal with the layout id,
 * and the bind overloads into ViewDataBinding.bind. The short forms add
 * DataBindingUtil.getDefaultComponent(). A subclass constructor sets both fields once from the
 * mapped views.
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
 * Data-binding base for R.layout.loyalty_reward_point_view; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyRewardPointViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvPoint;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewVerticalLine;

  /**
   * _localFieldCount sizes the observable-field tracking in ViewDataBinding; the subclass passes
   * 0. The text view comes before the line view.
   */
  protected LoyaltyRewardPointViewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvPoint, View viewVerticalLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPoint = tvPoint;
    this.viewVerticalLine = viewVerticalLine;
  }

  @NonNull
  public static LoyaltyRewardPointViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyRewardPointViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so parent layout params are not applied to
    // the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyRewardPointViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoyaltyRewardPointViewBinding>inflateInternal(inflater, R.layout.loyalty_reward_point_view, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyRewardPointViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here; root and attachToRoot behave as in LayoutInflater.inflate.
    return ViewDataBinding.<LoyaltyRewardPointViewBinding>inflateInternal(inflater, R.layout.loyalty_reward_point_view, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyRewardPointViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardPointViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyRewardPointViewBinding)bind(component, view, R.layout.loyalty_reward_point_view);
  }
}
