package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelrolia.sdk.R;
import com.pelrolia.sdk.presentation.pelrolia_home.cicleindicator.CircleIndicator;

import lib.common.shared.support.core.internal.BindingHolder;

/**
 * Data-binding base for R.layout.loyalty_banner_pager; the generated Impl subclass fills the four
 * view fields from the mapped bindings.
 */
public abstract class LoyaltyBannerPagerBinding extends ViewDataBinding {
  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final AppCompatImageView ivPlaceholder;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ViewPager viewpager;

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
    // Reading the mapper makes sure the holder is initialised.
    DataBinderMapperImpl mapper = BindingHolder.mapper;
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static LoyaltyBannerPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Reads the mapper so that the holder is initialised before inflating.
    DataBinderMapperImpl mapper = BindingHolder.mapper;
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static LoyaltyBannerPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a root and without attaching.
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
    // Reads the mapper so that the holder is initialised before binding.
    DataBinderMapperImpl mapper = BindingHolder.mapper;
    return bind(view, null);
  }

  @Deprecated
  public static LoyaltyBannerPagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyBannerPagerBinding)bind(component, view, R.layout.loyalty_banner_pager);
  }
}
