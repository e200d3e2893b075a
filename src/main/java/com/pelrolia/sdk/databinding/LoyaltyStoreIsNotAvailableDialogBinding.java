/*
 * Gives typed access to the seven views of the store-unavailable dialog and creates or attaches
 * its layout. The overloads without a component fetch DataBindingUtil's default component and
 * forward to the deprecated ones, which pass the dialog layout id to
 * ViewDataBinding.inflateInternal. bind wraps a tree that was inflated some other way. The fields
 * are set once in the constructor and are the handles callers use to reach each view of the
 * dialog.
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
 * Data-binding base for R.layout.loyalty_store_is_not_available_dialog; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyStoreIsNotAvailableDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivTerms;

  @NonNull
  public final AppCompatTextView tvGotIt;

  @NonNull
  public final AppCompatTextView tvMsg;

  @NonNull
  public final AppCompatTextView tvOops;

  @NonNull
  public final AppCompatTextView tvRevertPreviousSelection;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  /**
   * Five parameters share the text view type, so reordering them in a subclass call still compiles
   * but sends each view to the wrong field.
   */
  protected LoyaltyStoreIsNotAvailableDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivClose, AppCompatImageView ivTerms, AppCompatTextView tvGotIt, AppCompatTextView tvMsg, AppCompatTextView tvOops, AppCompatTextView tvRevertPreviousSelection, AppCompatTextView tvSubTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivTerms = ivTerms;
    this.tvGotIt = tvGotIt;
    this.tvMsg = tvMsg;
    this.tvOops = tvOops;
    this.tvRevertPreviousSelection = tvRevertPreviousSelection;
    this.tvSubTitle = tvSubTitle;
  }

  @NonNull
  public static LoyaltyStoreIsNotAvailableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root is used only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyStoreIsNotAvailableDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root element's layout attributes are not resolved against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyStoreIsNotAvailableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoyaltyStoreIsNotAvailableDialogBinding>inflateInternal(inflater, R.layout.loyalty_store_is_not_available_dialog, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyStoreIsNotAvailableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated overloads end in inflateInternal with the same layout id, and they differ
    // only in root and attachToRoot.
    return ViewDataBinding.<LoyaltyStoreIsNotAvailableDialogBinding>inflateInternal(inflater, R.layout.loyalty_store_is_not_available_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyStoreIsNotAvailableDialogBinding bind(@NonNull View view) {
    // Binds an existing dialog view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyStoreIsNotAvailableDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyStoreIsNotAvailableDialogBinding)bind(component, view, R.layout.loyalty_store_is_not_available_dialog);
  }
}
