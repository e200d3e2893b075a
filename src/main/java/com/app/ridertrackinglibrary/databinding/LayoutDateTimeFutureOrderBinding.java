/*
 * Binds the future-order date and time layout, whose LinearLayout root also serves as llTimeBox,
 * together with the AM/PM, date and time text views. inflate produces the root, and bind looks up
 * the three text views in that order. A missing text view ends binding with a NullPointerException
 * naming its ID.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>layout_date_time_future_order.xml</code>.
 */
public final class LayoutDateTimeFutureOrderBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns the root to both fields.
   */
  public final LinearLayout llTimeBox;

  public final TextView tvAmPm;

  public final AppCompatTextView tvDate;

  public final TextView tvTime;

  public static LayoutDateTimeFutureOrderBinding inflate(LayoutInflater inflater) {
    // Parentless inflate, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static LayoutDateTimeFutureOrderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the returned view is the layout root that bind casts; attaching,
    // when requested, happens afterwards through addView.
    View root = inflater.inflate(R.layout.layout_date_time_future_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private LayoutDateTimeFutureOrderBinding(LinearLayout rootView,
      LinearLayout llTimeBox, TextView tvAmPm,
      AppCompatTextView tvDate, TextView tvTime) {
    this.rootView = rootView;
    this.llTimeBox = llTimeBox;
    this.tvAmPm = tvAmPm;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
  }

  public static LayoutDateTimeFutureOrderBinding bind(View rootView) {
    int id;
    missingId: {
      // The time box is the root itself, so it is cast rather than looked up and can never be the
      // missing view.
      LinearLayout llTimeBox = (LinearLayout) rootView;

      id = R.id.tv_am_pm;
      TextView tvAmPm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAmPm == null) {
        break missingId;
      }

      id = R.id.tvDate;
      // The view must be an AppCompatTextView in the layout, not just any TextView, or this cast
      // throws.
      AppCompatTextView tvDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new LayoutDateTimeFutureOrderBinding((LinearLayout) rootView, llTimeBox, tvAmPm, tvDate,
          tvTime);
    }
    // Reached only by a break; id then holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
