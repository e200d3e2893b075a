/*
 * Typed entry points for R.layout.loyalty_tour_dialog: each inflate overload ends in
 * inflateInternal with that layout id, and each bind overload ends in the library's bind lookup
 * for it. Overloads without a component fill in DataBindingUtil's default component. The class
 * holds no view fields, so callers get only the root.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrolia.sdk.R;

/**
 * Data-binding base for R.layout.loyalty_tour_dialog; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyTourDialogBinding extends ViewDataBinding {
  /**
   * Called from the subclass constructor, which passes zero as the count of observed local fields.
   */
  protected LoyaltyTourDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LoyaltyTourDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params; attachToRoot true also adds the inflated tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyTourDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the result is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyTourDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoyaltyTourDialogBinding>inflateInternal(inflater, R.layout.loyalty_tour_dialog, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyTourDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoyaltyTourDialogBinding>inflateInternal(inflater, R.layout.loyalty_tour_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyTourDialogBinding bind(@NonNull View view) {
    // Returns the binding for a view inflated from this layout, creating it if the view has none
    // yet.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyTourDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyTourDialogBinding)bind(component, view, R.layout.loyalty_tour_dialog);
  }
}
