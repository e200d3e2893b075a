/*
 * Exposes the six views of one offer list item layout as final fields: an image, the root
 * container and four text views. Callers get an instance through inflate, which builds the view
 * tree from this layout, or through bind, which attaches to a tree built earlier. The short
 * overloads route to the deprecated ones with the default component, and those call into
 * ViewDataBinding with R.layout.loyalty_offer_item_view.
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
 * Data-binding base for R.layout.loyalty_offer_item_view; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyOfferItemViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivOffer;

  /**
   * llOffer is the layout's root view itself, as the Impl takes it from slot 0, so changing its
   * size, padding or visibility affects the whole item.
   */
  @NonNull
  public final LinearLayout llOffer;

  @NonNull
  public final AppCompatTextView tvCouponTag;

  @NonNull
  public final AppCompatTextView tvOfferName;

  @NonNull
  public final AppCompatTextView tvPoints;

  @NonNull
  public final AppCompatTextView tvRedeem;

  /**
   * The view parameters are in alphabetical field order, and the subclass casts each slot to the
   * type at the same position, so reordering parameters here means reordering the arguments there.
   */
  protected LoyaltyOfferItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivOffer, LinearLayout llOffer, AppCompatTextView tvCouponTag, AppCompatTextView tvOfferName, AppCompatTextView tvPoints, AppCompatTextView tvRedeem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOffer = ivOffer;
    this.llOffer = llOffer;
    this.tvCouponTag = tvCouponTag;
    this.tvOfferName = tvOfferName;
    this.tvPoints = tvPoints;
    this.tvRedeem = tvRedeem;
  }

  @NonNull
  public static LoyaltyOfferItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyOfferItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree with no parent layout params; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyOfferItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoyaltyOfferItemViewBinding>inflateInternal(inflater, R.layout.loyalty_offer_item_view, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyOfferItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, attachToRoot has no effect and the view is returned detached, without
    // layout params from a parent.
    return ViewDataBinding.<LoyaltyOfferItemViewBinding>inflateInternal(inflater, R.layout.loyalty_offer_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyOfferItemViewBinding bind(@NonNull View view) {
    // Use this for a view already inflated from loyalty_offer_item_view; a root from another
    // layout fails the cast in the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyOfferItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyOfferItemViewBinding)bind(component, view, R.layout.loyalty_offer_item_view);
  }
}
