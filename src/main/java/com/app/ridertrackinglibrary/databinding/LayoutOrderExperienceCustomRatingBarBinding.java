/*
 * Wraps a layout in which only the LinearLayout root is tracked, so bind performs no child lookups
 * and simply checks and casts the root. inflate works as in the other bindings: it inflates
 * unattached, optionally adds the view to a parent, and then calls bind.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutOrderExperienceCustomRatingBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutOrderExperienceCustomRatingBarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderExperienceCustomRatingBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderExperienceCustomRatingBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_order_experience_custom_rating_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderExperienceCustomRatingBarBinding bind(@NonNull View rootView) {
    // With no lookups to dereference rootView, this explicit check is the only guard against null,
    // and it throws a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a LinearLayout.
    return new LayoutOrderExperienceCustomRatingBarBinding((LinearLayout) rootView);
  }
}
