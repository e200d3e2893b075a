/*
 * Exposes the root container and the alert text view of the loyalty_more_points layout. The
 * binding is created by inflation or by reattaching to a view that was already inflated. The
 * inflate overloads chain to ViewDataBinding.inflateInternal with the layout id. The bind
 * overloads lead to the base class lookup by that id.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrolia.sdk.R;

/**
 * Data-binding base for R.layout.loyalty_more_points; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyMorePointsBinding extends ViewDataBinding {
  /**
   * This is the layout's root itself, so it is the same view that getRoot returns.
   */
  @NonNull
  public final LinearLayout llMorePoints;

  @NonNull
  public final AppCompatTextView tvAlertMessage;

  /**
   * Both views arrive already located, and llMorePoints also serves as the root.
   */
  protected LoyaltyMorePointsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llMorePoints, AppCompatTextView tvAlertMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llMorePoints = llMorePoints;
    this.tvAlertMessage = tvAlertMessage;
  }

  @NonNull
  public static LoyaltyMorePointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyMorePointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyMorePointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's XML layout params are not applied until the caller
    // adds it to a container.
    return ViewDataBinding.<LoyaltyMorePointsBinding>inflateInternal(inflater, R.layout.loyalty_more_points, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyMorePointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoyaltyMorePointsBinding>inflateInternal(inflater, R.layout.loyalty_more_points, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyMorePointsBinding bind(@NonNull View view) {
    // Delegates with the default component; the view must be the root of a loyalty_more_points
    // inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyMorePointsBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyMorePointsBinding)bind(component, view, R.layout.loyalty_more_points);
  }
}
