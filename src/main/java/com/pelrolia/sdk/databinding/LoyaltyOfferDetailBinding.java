/*
 * Exposes the select button, back icon, banner, list and scroll container of the
 * loyalty_offer_detail layout. The binding is created by inflation or by reattaching to an already
 * inflated view. The banner is held not as a view but as an ItemAllRewardsOfferBinding, so its own
 * views are reached through that object. Inflate overloads chain to
 * ViewDataBinding.inflateInternal with the layout id, and bind overloads end in the base class
 * lookup by the same id.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolia.sdk.R;

/**
 * Data-binding base for R.layout.loyalty_offer_detail; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyOfferDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btSelect;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Holds a nested binding rather than a view; the banner's views are reached through that
   * binding's own fields.
   */
  @NonNull
  public final ItemAllRewardsOfferBinding llBanner;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Takes the nested banner binding alongside the views, so the subclass must have that binding
   * ready before it calls this constructor.
   */
  protected LoyaltyOfferDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btSelect, AppCompatImageView ivBack, ItemAllRewardsOfferBinding llBanner, RecyclerView rv, NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSelect = btSelect;
    this.ivBack = ivBack;
    this.llBanner = llBanner;
    this.rv = rv;
    this.scrollView = scrollView;
  }

  @NonNull
  public static LoyaltyOfferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one has been set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyOfferDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the returned tree detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyOfferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoyaltyOfferDetailBinding>inflateInternal(inflater, R.layout.loyalty_offer_detail, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyOfferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoyaltyOfferDetailBinding>inflateInternal(inflater, R.layout.loyalty_offer_detail, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyOfferDetailBinding bind(@NonNull View view) {
    // Delegates with the default component; the view must come from a loyalty_offer_detail
    // inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyOfferDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyOfferDetailBinding)bind(component, view, R.layout.loyalty_offer_detail);
  }
}
