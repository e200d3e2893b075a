/*
 * Gives typed access to the three views of the loyalty_home_offer layout: one RecyclerView and two
 * AppCompatTextViews. An instance comes either from an inflate overload, which builds the view
 * tree, or from bind, which attaches to a view already inflated from this layout. Overloads
 * without a component argument pass DataBindingUtil's default component to the deprecated
 * variants, which call ViewDataBinding with R.layout.loyalty_home_offer. The view fields are final
 * and are set only by the protected constructor that the Impl subclass calls.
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
 * Data-binding base for R.layout.loyalty_home_offer; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyHomeOfferBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvOffers;

  @NonNull
  public final AppCompatTextView tvOfferTitle;

  @NonNull
  public final AppCompatTextView tvViewHistory;

  /**
   * Subclasses must pass views from the same inflated tree as _root. _localFieldCount is the
   * number of observable fields the base class will watch.
   */
  protected LoyaltyHomeOfferBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvOffers, AppCompatTextView tvOfferTitle, AppCompatTextView tvViewHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvOffers = rvOffers;
    this.tvOfferTitle = tvOfferTitle;
    this.tvViewHistory = tvViewHistory;
  }

  @NonNull
  public static LoyaltyHomeOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyHomeOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyHomeOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root view that has no parent layout
    // params.
    return ViewDataBinding.<LoyaltyHomeOfferBinding>inflateInternal(inflater, R.layout.loyalty_home_offer, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyHomeOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoyaltyHomeOfferBinding>inflateInternal(inflater, R.layout.loyalty_home_offer, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyHomeOfferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHomeOfferBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyHomeOfferBinding)bind(component, view, R.layout.loyalty_home_offer);
  }
}
