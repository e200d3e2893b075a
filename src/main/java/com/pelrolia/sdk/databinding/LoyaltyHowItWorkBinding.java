/*
 * Gives typed access to the loyalty_how_it_work layout: an AppCompatImageView and a RecyclerView.
 * Callers either inflate the layout with an inflate overload or attach to an existing view with
 * bind. The overloads that lack a component fill in DataBindingUtil's default component and
 * forward to the deprecated forms. Those call ViewDataBinding with R.layout.loyalty_how_it_work.
 * Both fields are final and are set once in the protected constructor.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolia.sdk.R;

/**
 * Data-binding base for R.layout.loyalty_how_it_work; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyHowItWorkBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvFaq;

  /**
   * ivClose and rvFaq must be views inside the tree under _root.
   */
  protected LoyaltyHowItWorkBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivClose, RecyclerView rvFaq) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rvFaq = rvFaq;
  }

  @NonNull
  public static LoyaltyHowItWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyHowItWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyHowItWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoyaltyHowItWorkBinding>inflateInternal(inflater, R.layout.loyalty_how_it_work, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyHowItWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoyaltyHowItWorkBinding>inflateInternal(inflater, R.layout.loyalty_how_it_work, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyHowItWorkBinding bind(@NonNull View view) {
    // Returns the view's existing binding if it already has one. A view from another layout fails
    // the cast below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHowItWorkBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyHowItWorkBinding)bind(component, view, R.layout.loyalty_how_it_work);
  }
}
