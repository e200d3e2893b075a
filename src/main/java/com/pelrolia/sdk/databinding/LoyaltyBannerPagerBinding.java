/*
 * Abstract data-binding base for the loyalty_banner_pager layout, exposing its pager, page
 * indicator, placeholder image and root container. Every inflate and bind overload funnels into
 * ViewDataBinding.inflateInternal or bind with DataBindingUtil's default component, and
 * LoyaltyBannerPagerBindingImpl is the concrete subclass that fills these fields.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelrolia.sdk.R;

import me.relex.circleindicator.CircleIndicator;

public abstract class LoyaltyBannerPagerBinding extends ViewDataBinding {
  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final AppCompatImageView ivPlaceholder;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Public for the subclass; _localFieldCount counts observed fields, and the Impl passes zero.
   */
  public LoyaltyBannerPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleIndicator indicator, AppCompatImageView ivPlaceholder, LinearLayout llContainer,
      ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.ivPlaceholder = ivPlaceholder;
    this.llContainer = llContainer;
    this.viewpager = viewpager;
  }

  @NonNull
  public static LoyaltyBannerPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Three-argument form: the parent supplies layout params and attachToRoot decides whether the
    // view is added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyBannerPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyBannerPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Deprecated overloads take an explicit binding component; the non-deprecated ones pass the
    // default one.
    return ViewDataBinding.<LoyaltyBannerPagerBinding>inflateInternal(inflater, R.layout.loyalty_banner_pager, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyBannerPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoyaltyBannerPagerBinding>inflateInternal(inflater, R.layout.loyalty_banner_pager, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyBannerPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyBannerPagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the data-binding mapper returning this layout's binding for the view.
    return (LoyaltyBannerPagerBinding)bind(component, view, R.layout.loyalty_banner_pager);
  }
}
