/*
 * Gives typed access to the loyalty_home_widget_point_view layout: an AppCompatTextView and a
 * plain View. An instance comes from an inflate overload, which builds the view tree, or from bind
 * on a view already inflated from this layout. Overloads without a component pass
 * DataBindingUtil's default component on to the deprecated variants. Those call ViewDataBinding
 * with R.layout.loyalty_home_widget_point_view. Both fields are final and are set once by the
 * protected constructor.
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
 * Data-binding base for R.layout.loyalty_home_widget_point_view; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyHomeWidgetPointViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvPoint;

  @NonNull
  public final View viewVerticalLine;

  /**
   * viewVerticalLine is typed only as View, so only View methods are available on it without a
   * cast.
   */
  protected LoyaltyHomeWidgetPointViewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvPoint, View viewVerticalLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPoint = tvPoint;
    this.viewVerticalLine = viewVerticalLine;
  }

  @NonNull
  public static LoyaltyHomeWidgetPointViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the inflated view is added to root. Otherwise root is used only for
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyHomeWidgetPointViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyHomeWidgetPointViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoyaltyHomeWidgetPointViewBinding>inflateInternal(inflater, R.layout.loyalty_home_widget_point_view, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyHomeWidgetPointViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoyaltyHomeWidgetPointViewBinding>inflateInternal(inflater, R.layout.loyalty_home_widget_point_view, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyHomeWidgetPointViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHomeWidgetPointViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyHomeWidgetPointViewBinding)bind(component, view, R.layout.loyalty_home_widget_point_view);
  }
}
