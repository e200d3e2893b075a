/*
 * Offers typed ways to inflate or bind the loyalty_failure_dialog layout through data binding, and
 * exposes its close icon and five text views as final fields. Overloads without a component fill
 * in DataBindingUtil.getDefaultComponent() and forward to the ones that take it. Those pass
 * R.layout.loyalty_failure_dialog to ViewDataBinding and cast the result. The fields are filled
 * once, by a subclass through the protected constructor.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrolia.sdk.R;

/**
 * Data-binding base for R.layout.loyalty_failure_dialog; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyFailureDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvGotIt;

  @NonNull
  public final AppCompatTextView tvMsg;

  @NonNull
  public final AppCompatTextView tvOops;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTerms;

  /**
   * Parameters come in the order ivClose, tvGotIt, tvMsg, tvOops, tvSubTitle, tvTerms. A subclass
   * must pass its views in exactly that order, because a swap of two text views compiles but wires
   * the wrong view to a field.
   */
  protected LoyaltyFailureDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivClose, AppCompatTextView tvGotIt, AppCompatTextView tvMsg, AppCompatTextView tvOops, AppCompatTextView tvSubTitle, AppCompatTextView tvTerms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvGotIt = tvGotIt;
    this.tvMsg = tvMsg;
    this.tvOops = tvOops;
    this.tvSubTitle = tvSubTitle;
    this.tvTerms = tvTerms;
  }

  @NonNull
  public static LoyaltyFailureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyFailureDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyFailureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the view stands alone and a parent's layout params are not
    // applied.
    return ViewDataBinding.<LoyaltyFailureDialogBinding>inflateInternal(inflater, R.layout.loyalty_failure_dialog, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyFailureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true requires a non-null root.
    return ViewDataBinding.<LoyaltyFailureDialogBinding>inflateInternal(inflater, R.layout.loyalty_failure_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyFailureDialogBinding bind(@NonNull View view) {
    // If the view already carries a binding, DataBindingUtil returns that one instead of creating
    // another.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyFailureDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyFailureDialogBinding)bind(component, view, R.layout.loyalty_failure_dialog);
  }
}
