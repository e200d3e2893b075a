/*
 * Exposes the icon, title and step-container views of the loyalty_how_it_work_item layout. The
 * binding is built either by inflating that layout or by attaching to a view that was already
 * inflated from it. Every public inflate overload leads to the four-argument form, which passes
 * the layout id to ViewDataBinding.inflateInternal. The bind overloads likewise end in the base
 * class lookup by layout id. The views are handed to the protected constructor once and stay fixed
 * for the life of the binding.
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
 * Data-binding base for R.layout.loyalty_how_it_work_item; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyHowItWorkItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout llSteps;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Subclasses call this with the views already located; _localFieldCount tells the base class how
   * many observable fields it must track.
   */
  protected LoyaltyHowItWorkItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivIcon, LinearLayout llSteps, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.llSteps = llSteps;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LoyaltyHowItWorkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyHowItWorkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the layout is inflated detached, so the root's XML layout params are
    // not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyHowItWorkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoyaltyHowItWorkItemBinding>inflateInternal(inflater, R.layout.loyalty_how_it_work_item, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyHowItWorkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoyaltyHowItWorkItemBinding>inflateInternal(inflater, R.layout.loyalty_how_it_work_item, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyHowItWorkItemBinding bind(@NonNull View view) {
    // Uses the default component; the view must be the root of a loyalty_how_it_work_item
    // inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHowItWorkItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyHowItWorkItemBinding)bind(component, view, R.layout.loyalty_how_it_work_item);
  }
}
