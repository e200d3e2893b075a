/*
 * Holds typed references to the views of a lock-screen notification layout with a LinearLayout
 * root: a status image, a progress bar and five text views. The inflate overloads inflate the
 * layout and pass its root to bind. bind finds each child by ID in declaration order and only then
 * constructs the instance through the private constructor. A missing child stops binding with a
 * NullPointerException naming the first absent ID.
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
 * View binding for <code>layout_custom_notification_lock_screen.xml</code>.
 */
public final class LayoutCustomNotificationLockScreenBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivStatus;

  public final ProgressBar pbOrderStatus;

  public final TextView tvArrivesIn;

  public final TextView tvArrivesInValue;

  public final TextView tvSubTitle;

  public final TextView tvTitle;

  public final TextView tvTitleApp;

  public static LayoutCustomNotificationLockScreenBinding inflate(
      LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  public static LayoutCustomNotificationLockScreenBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind requires; the
    // optional addView afterwards does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_notification_lock_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private LayoutCustomNotificationLockScreenBinding(LinearLayout rootView,
      ImageView ivStatus, ProgressBar pbOrderStatus,
      TextView tvArrivesIn, TextView tvArrivesInValue,
      TextView tvSubTitle, TextView tvTitle, TextView tvTitleApp) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.pbOrderStatus = pbOrderStatus;
    this.tvArrivesIn = tvArrivesIn;
    this.tvArrivesInValue = tvArrivesInValue;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvTitleApp = tvTitleApp;
  }

  /**
   * Lookups stop at the first failure; for example, if tvTitle is absent, the block breaks there,
   * tvTitleApp is never searched, and the error names tvTitle.
   */
  public static LayoutCustomNotificationLockScreenBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ivStatus;
      ImageView ivStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.pbOrderStatus;
      ProgressBar pbOrderStatus = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvArrivesIn;
      TextView tvArrivesIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvArrivesIn == null) {
        break missingId;
      }

      id = R.id.tvArrivesInValue;
      TextView tvArrivesInValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvArrivesInValue == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleApp;
      TextView tvTitleApp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleApp == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException rather than the missing-ID error.
      return new LayoutCustomNotificationLockScreenBinding((LinearLayout) rootView, ivStatus,
          pbOrderStatus, tvArrivesIn, tvArrivesInValue, tvSubTitle, tvTitle, tvTitleApp);
    }
    // Reached only by a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
