/*
 * Gives typed access to the single text view of the offer detail item layout, along with static
 * ways to obtain it. The inflate overloads without a component pass the default
 * DataBindingComponent on to the deprecated overloads, which call inflateInternal with this
 * layout's id. The bind overloads follow the same route for a view that is already inflated. The
 * concrete Impl class then hands its slot 1 view to the protected constructor as tvDetail.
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
 * Data-binding base for R.layout.loyalty_offer_details_item; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyOfferDetailsItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvDetail;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the Impl passes 0 because
   * nothing in this layout is observed.
   */
  protected LoyaltyOfferDetailsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDetail = tvDetail;
  }

  @NonNull
  public static LoyaltyOfferDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyOfferDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // unattached for the caller to add.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyOfferDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoyaltyOfferDetailsItemBinding>inflateInternal(inflater, R.layout.loyalty_offer_details_item, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyOfferDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is true, the inflated tree is added to root before
    // the binding is returned; with a null root, attachToRoot has no effect.
    return ViewDataBinding.<LoyaltyOfferDetailsItemBinding>inflateInternal(inflater, R.layout.loyalty_offer_details_item, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyOfferDetailsItemBinding bind(@NonNull View view) {
    // Expects the root of a tree built from loyalty_offer_details_item, not one of its children.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyOfferDetailsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyOfferDetailsItemBinding)bind(component, view, R.layout.loyalty_offer_details_item);
  }
}
