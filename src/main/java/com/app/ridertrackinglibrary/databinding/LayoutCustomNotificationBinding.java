/*
 * Wraps an inflated notification layout that has a LinearLayout root. It holds typed references to
 * the layout's image views, text views, progress bar and nested rating bar, so callers can fill
 * them without repeated lookups. Both inflate overloads end in bind, which finds each required
 * child by ID in a fixed order and builds the instance only when every child is present. The
 * rating-bar child is wrapped in its own LayoutNotificationCustomRatingBarBinding instead of being
 * kept as a raw view. If any lookup fails, bind throws a NullPointerException naming the first
 * missing resource, so a broken layout fails at bind time rather than on later use.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>layout_custom_notification.xml</code>.
 */
public final class LayoutCustomNotificationBinding implements ViewBinding {
  /**
   * Root of the inflated tree; llRootLayout refers to the same object, because bind casts the one
   * root view into both fields.
   */
  private final LinearLayout rootView;

  public final ImageView ivLogo;

  public final ImageView ivStatus;

  public final LinearLayout llArrivalTime;

  public final LinearLayout llArrivalTimeParent;

  /**
   * Nested binding over the rating-bar child, built in bind from the view found with ID
   * llRatingBar.
   */
  public final LayoutNotificationCustomRatingBarBinding llRatingBar;

  public final LinearLayout llRootLayout;

  public final LinearLayout llSubRootLayout;

  public final ProgressBar pbOrderStatus;

  public final TextView tvDivider;

  public final TextView tvHeading;

  public final TextView tvOrderArrivalTime;

  public final TextView tvOrderArrivingSoonLabel;

  public final TextView tvOrderStatusLabel;

  public final TextView tvSubHeading;

  public static LayoutCustomNotificationBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are taken from a parent and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  public static LayoutCustomNotificationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so inflate returns the layout's own root rather than the parent,
    // and bind needs that root; attaching is done by hand below, and a true attachToParent needs a
    // non-null parent or addView fails.
    View root = inflater.inflate(R.layout.layout_custom_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private LayoutCustomNotificationBinding(LinearLayout rootView,
      ImageView ivLogo, ImageView ivStatus,
      LinearLayout llArrivalTime, LinearLayout llArrivalTimeParent,
      LayoutNotificationCustomRatingBarBinding llRatingBar,
      LinearLayout llRootLayout, LinearLayout llSubRootLayout,
      ProgressBar pbOrderStatus, TextView tvDivider,
      TextView tvHeading, TextView tvOrderArrivalTime,
      TextView tvOrderArrivingSoonLabel, TextView tvOrderStatusLabel,
      TextView tvSubHeading) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivStatus = ivStatus;
    this.llArrivalTime = llArrivalTime;
    this.llArrivalTimeParent = llArrivalTimeParent;
    this.llRatingBar = llRatingBar;
    this.llRootLayout = llRootLayout;
    this.llSubRootLayout = llSubRootLayout;
    this.pbOrderStatus = pbOrderStatus;
    this.tvDivider = tvDivider;
    this.tvHeading = tvHeading;
    this.tvOrderArrivalTime = tvOrderArrivalTime;
    this.tvOrderArrivingSoonLabel = tvOrderArrivingSoonLabel;
    this.tvOrderStatusLabel = tvOrderStatusLabel;
    this.tvSubHeading = tvSubHeading;
  }

  /**
   * Each step stores the ID before its lookup, so after a break id names the view that was
   * missing; the labeled block gives every failure one shared exit. rootView must be a
   * LinearLayout, or the casts throw ClassCastException instead of the missing-view error.
   */
  public static LayoutCustomNotificationBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.llArrivalTime;
      LinearLayout llArrivalTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llArrivalTime == null) {
        break missingId;
      }

      id = R.id.llArrivalTimeParent;
      LinearLayout llArrivalTimeParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llArrivalTimeParent == null) {
        break missingId;
      }

      id = R.id.llRatingBar;
      View llRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (llRatingBar == null) {
        break missingId;
      }
      // The nested layout is bound only after the view is confirmed present, so a missing rating
      // bar is reported by its own ID above.
      LayoutNotificationCustomRatingBarBinding binding_llRatingBar = LayoutNotificationCustomRatingBarBinding.bind(llRatingBar);

      // The root itself serves as llRootLayout, so it needs no lookup or null check and can never
      // be the view reported as missing.
      LinearLayout llRootLayout = (LinearLayout) rootView;

      id = R.id.llSubRootLayout;
      LinearLayout llSubRootLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSubRootLayout == null) {
        break missingId;
      }

      id = R.id.pbOrderStatus;
      ProgressBar pbOrderStatus = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvDivider;
      TextView tvDivider = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDivider == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvOrderArrivalTime;
      TextView tvOrderArrivalTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderArrivalTime == null) {
        break missingId;
      }

      id = R.id.tvOrderArrivingSoonLabel;
      TextView tvOrderArrivingSoonLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderArrivingSoonLabel == null) {
        break missingId;
      }

      id = R.id.tvOrderStatusLabel;
      TextView tvOrderStatusLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatusLabel == null) {
        break missingId;
      }

      id = R.id.tvSubHeading;
      TextView tvSubHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubHeading == null) {
        break missingId;
      }

      return new LayoutCustomNotificationBinding((LinearLayout) rootView, ivLogo, ivStatus,
          llArrivalTime, llArrivalTimeParent, binding_llRatingBar, llRootLayout, llSubRootLayout,
          pbOrderStatus, tvDivider, tvHeading, tvOrderArrivalTime, tvOrderArrivingSoonLabel,
          tvOrderStatusLabel, tvSubHeading);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
