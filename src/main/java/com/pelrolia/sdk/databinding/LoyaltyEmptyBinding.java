/*
 * Offers typed ways to inflate or bind the loyalty_empty layout through data binding, and exposes
 * its title, message and explore-menu text views as final fields. The component-free overloads add
 * DataBindingUtil.getDefaultComponent() and forward. The others hand R.layout.loyalty_empty to
 * ViewDataBinding and cast the returned binding to this type. The view fields are set once, in the
 * constructor, from what a subclass passes.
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
 * Data-binding base for R.layout.loyalty_empty; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyEmptyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvExploreMenu;

  @NonNull
  public final AppCompatTextView tvMsg;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * A subclass must pass the views in this order: tvExploreMenu, tvMsg, tvTitle. Each argument is
   * stored in the field at the same position, so swapping two text views compiles but wires the
   * wrong view.
   */
  protected LoyaltyEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvExploreMenu, AppCompatTextView tvMsg, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvExploreMenu = tvExploreMenu;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LoyaltyEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so a parent's layout params are not applied to the
    // root.
    return ViewDataBinding.<LoyaltyEmptyBinding>inflateInternal(inflater, R.layout.loyalty_empty, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true needs a non-null root.
    return ViewDataBinding.<LoyaltyEmptyBinding>inflateInternal(inflater, R.layout.loyalty_empty, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyEmptyBinding)bind(component, view, R.layout.loyalty_empty);
  }
}
