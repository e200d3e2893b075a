/*
 * Binds a status layout with a LinearLayoutCompat root and two text views for order status and
 * sub-status. inflate creates the root unattached, optionally adds it to a parent, and calls bind.
 * bind checks both children in order and throws a NullPointerException naming the first missing
 * ID.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>layout_order_and_rider_current_status_rider_library.xml</code>.
 */
public final class LayoutOrderAndRiderCurrentStatusRiderLibraryBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final TextView tvOrderStatus;

  public final TextView tvOrderSubStatus;

  public static LayoutOrderAndRiderCurrentStatusRiderLibraryBinding inflate(
      LayoutInflater inflater) {
    // No parent, so no parent layout params are applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  public static LayoutOrderAndRiderCurrentStatusRiderLibraryBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the returned view is the layout root that bind casts; addView
    // afterwards attaches it only on request.
    View root = inflater.inflate(R.layout.layout_order_and_rider_current_status_rider_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  private LayoutOrderAndRiderCurrentStatusRiderLibraryBinding(LinearLayoutCompat rootView,
      TextView tvOrderStatus, TextView tvOrderSubStatus) {
    this.rootView = rootView;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderSubStatus = tvOrderSubStatus;
  }

  /**
   * tvOrderStatus is checked first, so if both children are missing the error names tvOrderStatus.
   */
  public static LayoutOrderAndRiderCurrentStatusRiderLibraryBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvOrderSubStatus;
      TextView tvOrderSubStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderSubStatus == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws instead of the missing-ID
      // error.
      return new LayoutOrderAndRiderCurrentStatusRiderLibraryBinding((LinearLayoutCompat) rootView,
          tvOrderStatus, tvOrderSubStatus);
    }
    // Reached only by a break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
