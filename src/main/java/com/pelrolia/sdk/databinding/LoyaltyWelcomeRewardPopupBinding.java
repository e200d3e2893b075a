/*
 * Holds the four named views of the welcome reward popup layout and offers static entry points
 * that either inflate that layout or attach to a view already inflated from it. The overloads
 * without a component argument pass DataBindingUtil's default component and forward to the
 * two-component methods. Those with a root forward root and attachToRoot, while the rootless ones
 * inflate detached. The protected constructor is the only way the view fields get set, and it is
 * called by the subclass once it has looked up the views.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelrolia.sdk.R;

/**
 * Data-binding base for R.layout.loyalty_welcome_reward_popup; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyWelcomeRewardPopupBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvContainer;

  @NonNull
  public final AppCompatImageView ivBanner;

  @NonNull
  public final LinearLayout llRewardsPoints;

  @NonNull
  public final LottieAnimationView lottieBanner;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding unchanged. The four views
   * are stored as passed, so the final fields are fixed before any caller can read them.
   */
  protected LoyaltyWelcomeRewardPopupBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cvContainer, AppCompatImageView ivBanner, LinearLayout llRewardsPoints, LottieAnimationView lottieBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvContainer = cvContainer;
    this.ivBanner = ivBanner;
    this.llRewardsPoints = llRewardsPoints;
    this.lottieBanner = lottieBanner;
  }

  @NonNull
  public static LoyaltyWelcomeRewardPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component, so callers never pick a
    // component themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyWelcomeRewardPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyWelcomeRewardPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root has no parent and
    // no container layout params until someone adds it.
    return ViewDataBinding.<LoyaltyWelcomeRewardPopupBinding>inflateInternal(inflater, R.layout.loyalty_welcome_reward_popup, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyWelcomeRewardPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoyaltyWelcomeRewardPopupBinding>inflateInternal(inflater, R.layout.loyalty_welcome_reward_popup, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyWelcomeRewardPopupBinding bind(@NonNull View view) {
    // The view must be the root of a loyalty_welcome_reward_popup inflation, otherwise the cast in
    // the two-argument bind fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyWelcomeRewardPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyWelcomeRewardPopupBinding)bind(component, view, R.layout.loyalty_welcome_reward_popup);
  }
}
