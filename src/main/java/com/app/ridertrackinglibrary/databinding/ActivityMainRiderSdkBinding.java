/*
 * Wraps the root of the activity_main_rider_sdk layout, which exposes no child views, so binding
 * only rejects null and casts the root to ConstraintLayout. Callers either go through an inflate
 * overload, which ends in bind, or pass an already inflated view straight to bind.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityMainRiderSdkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public static ActivityMainRiderSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainRiderSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params from it; attaching is done by hand
    // so the inflater returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_main_rider_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityMainRiderSdkBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ActivityMainRiderSdkBinding bind(@NonNull View rootView) {
    // Needed because casting null never throws, so without this check a null would be wrapped and
    // getRoot would later return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityMainRiderSdkBinding((ConstraintLayout) rootView);
  }
}
