/*
 * Binds the rating-bar layout, which exposes only its LinearLayout root and no child views.
 * LayoutCustomNotificationBinding also binds it as a nested part, passing in the child view it
 * found.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>layout_notification_custom_rating_bar.xml</code>.
 */
public final class LayoutNotificationCustomRatingBarBinding implements ViewBinding {
  private final LinearLayout rootView;

  public static LayoutNotificationCustomRatingBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutNotificationCustomRatingBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so bind gets the layout root itself; addView then attaches it when
    // asked.
    View root = inflater.inflate(R.layout.layout_notification_custom_rating_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private LayoutNotificationCustomRatingBarBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  public static LayoutNotificationCustomRatingBarBinding bind(View rootView) {
    // With no child lookups, a null root is the only failure bind checks, and the check runs
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutNotificationCustomRatingBarBinding((LinearLayout) rootView);
  }
}
