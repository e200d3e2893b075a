/*
 * Holds the views of the redeem-success dialog for callers that inflate or bind it through the
 * static factories. Every inflate overload ends in inflateInternal with the dialog's layout id,
 * and the shorter overloads first supply DataBindingUtil.getDefaultComponent(). The bind overloads
 * likewise end in ViewDataBinding.bind. A subclass fills the final fields once in its constructor.
 * The four @Nullable fields can really be null, so callers must check them before use.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelrolia.sdk.R;

/**
 * Data-binding base for R.layout.loyalty_redeem_success_dialog; the generated Impl subclass fills the view fields from
 * the mapped bindings. Fields marked @Nullable exist only in some configurations of the layout.
 */
public abstract class LoyaltyRedeemSuccessDialogBinding extends ViewDataBinding {
  /**
   * Null when the layout-sw600dp subclass is bound, as are cvCopy, ivClose and tvTimerValue.
   */
  @Nullable
  public final ConstraintLayout clTimerView;

  @Nullable
  public final CardView cvCopy;

  @Nullable
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivCopy;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final AppCompatTextView tvCouponCode;

  @NonNull
  public final AppCompatTextView tvGotIt;

  @NonNull
  public final AppCompatTextView tvSuccessMsg;

  @Nullable
  public final AppCompatTextView tvTimerValue;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; both subclasses
   * shown pass 0. View parameters are in alphabetical order of field name, and subclasses must
   * pass their slots in that order.
   */
  protected LoyaltyRedeemSuccessDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clTimerView, CardView cvCopy, AppCompatImageView ivClose, AppCompatImageView ivCopy, LottieAnimationView lottieView, AppCompatTextView tvCouponCode, AppCompatTextView tvGotIt, AppCompatTextView tvSuccessMsg, AppCompatTextView tvTimerValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTimerView = clTimerView;
    this.cvCopy = cvCopy;
    this.ivClose = ivClose;
    this.ivCopy = ivCopy;
    this.lottieView = lottieView;
    this.tvCouponCode = tvCouponCode;
    this.tvGotIt = tvGotIt;
    this.tvSuccessMsg = tvSuccessMsg;
    this.tvTimerValue = tvTimerValue;
  }

  @NonNull
  public static LoyaltyRedeemSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyRedeemSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyRedeemSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes parent to null and attachToRoot to false, matching the one-argument inflate above.
    return ViewDataBinding.<LoyaltyRedeemSuccessDialogBinding>inflateInternal(inflater, R.layout.loyalty_redeem_success_dialog, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyRedeemSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated views are added to root before the binding is
    // returned.
    return ViewDataBinding.<LoyaltyRedeemSuccessDialogBinding>inflateInternal(inflater, R.layout.loyalty_redeem_success_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyRedeemSuccessDialogBinding bind(@NonNull View view) {
    // The layout id passed on is fixed, so view must be the root of this same dialog layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRedeemSuccessDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyRedeemSuccessDialogBinding)bind(component, view, R.layout.loyalty_redeem_success_dialog);
  }
}
