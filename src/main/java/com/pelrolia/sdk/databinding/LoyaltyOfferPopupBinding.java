/*
 * Holds the thirteen views of the offer popup layout as non-null final fields and supplies the
 * static inflate and bind entry points. The fields are two ConstraintLayouts, four image views,
 * one LinearLayout and six text views. Every path to an instance goes through ViewDataBinding with
 * R.layout.loyalty_offer_popup: the inflate overloads build a new view tree, and the bind
 * overloads wrap one that already exists. The component-free overloads only add DataBindingUtil's
 * default component before delegating.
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
 * Data-binding base for R.layout.loyalty_offer_popup; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyOfferPopupBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRedeemOffer;

  @NonNull
  public final ConstraintLayout clTimerView;

  @NonNull
  public final AppCompatImageView ivCross;

  @NonNull
  public final AppCompatImageView ivElementLeft;

  @NonNull
  public final AppCompatImageView ivElementRight;

  @NonNull
  public final AppCompatImageView ivProduct;

  @NonNull
  public final LinearLayout llOfferDetails;

  @NonNull
  public final AppCompatTextView tvErrorDesc;

  @NonNull
  public final AppCompatTextView tvOffer;

  @NonNull
  public final AppCompatTextView tvProductName;

  @NonNull
  public final AppCompatTextView tvRewardsPoints;

  @NonNull
  public final AppCompatTextView tvTimerValue;

  @NonNull
  public final AppCompatTextView tvViewMore;

  /**
   * The thirteen view parameters come in alphabetical name order, which differs from the layout's
   * slot order. LoyaltyOfferPopupBindingImpl therefore passes slot 11 first, as clRedeemOffer, and
   * slot 7 last, as tvViewMore.
   */
  protected LoyaltyOfferPopupBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clRedeemOffer, ConstraintLayout clTimerView, AppCompatImageView ivCross, AppCompatImageView ivElementLeft, AppCompatImageView ivElementRight, AppCompatImageView ivProduct, LinearLayout llOfferDetails, AppCompatTextView tvErrorDesc, AppCompatTextView tvOffer, AppCompatTextView tvProductName, AppCompatTextView tvRewardsPoints, AppCompatTextView tvTimerValue, AppCompatTextView tvViewMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRedeemOffer = clRedeemOffer;
    this.clTimerView = clTimerView;
    this.ivCross = ivCross;
    this.ivElementLeft = ivElementLeft;
    this.ivElementRight = ivElementRight;
    this.ivProduct = ivProduct;
    this.llOfferDetails = llOfferDetails;
    this.tvErrorDesc = tvErrorDesc;
    this.tvOffer = tvOffer;
    this.tvProductName = tvProductName;
    this.tvRewardsPoints = tvRewardsPoints;
    this.tvTimerValue = tvTimerValue;
    this.tvViewMore = tvViewMore;
  }

  @NonNull
  public static LoyaltyOfferPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot false, root only supplies layout
    // params to the inflated tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyOfferPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the popup tree with no parent; the caller decides where getRoot goes, for example as
    // window or dialog content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyOfferPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The component is handed on to the binding, but this layout has no binding expressions, so
    // executeBindings never uses it.
    return ViewDataBinding.<LoyaltyOfferPopupBinding>inflateInternal(inflater, R.layout.loyalty_offer_popup, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyOfferPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the popup tree is added to root before the
    // binding is returned.
    return ViewDataBinding.<LoyaltyOfferPopupBinding>inflateInternal(inflater, R.layout.loyalty_offer_popup, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyOfferPopupBinding bind(@NonNull View view) {
    // The view must be the root of a loyalty_offer_popup tree; a child view or a tree from another
    // layout does not yield this binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyOfferPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyOfferPopupBinding)bind(component, view, R.layout.loyalty_offer_popup);
  }
}
