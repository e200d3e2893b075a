/*
 * Wraps layout_order_status_main_rider_library, a CardView holding a LinearLayoutCompat, four text
 * views and three included layouts. bind finds each child by ID and wraps the includes in
 * LayoutKfcTagRiderLibraryBinding, LayoutOrderAndRiderCurrentStatusRiderLibraryBinding and
 * LayoutOrderProgressBarRiderLibraryBinding as it goes. The last of these makes its own nine
 * mandatory lookups under a ConstraintLayout root. Construction therefore succeeds only when this
 * card's eight children and all nine views inside orderProgressBar are present.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LayoutOrderStatusMainRiderLibraryBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * This field and layoutOrderStatus are nested bindings; the included layouts' views are reached
   * through them.
   */
  public final LayoutKfcTagRiderLibraryBinding layoutKfcTagRiderLibrary;

  public final LayoutOrderAndRiderCurrentStatusRiderLibraryBinding layoutOrderStatus;

  public final LinearLayoutCompat linearLayout;

  /**
   * A nested progress-bar binding; its guidelines, image views and progress bars are reached as
   * orderProgressBar.imageView1, orderProgressBar.progressBar3 and so on.
   */
  public final LayoutOrderProgressBarRiderLibraryBinding orderProgressBar;

  public final TextView tvArrivalEstimate;

  public final TextView tvOrderDelayed;

  public final TextView tvOrderEstimatedStatus;

  public final TextView tvOrderEstimatedTime;

  public static LayoutOrderStatusMainRiderLibraryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutOrderStatusMainRiderLibraryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the card root for bind; attaching is done by
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_order_status_main_rider_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  private LayoutOrderStatusMainRiderLibraryBinding(CardView rootView,
      LayoutKfcTagRiderLibraryBinding layoutKfcTagRiderLibrary,
      LayoutOrderAndRiderCurrentStatusRiderLibraryBinding layoutOrderStatus,
      LinearLayoutCompat linearLayout, LayoutOrderProgressBarRiderLibraryBinding orderProgressBar,
      TextView tvArrivalEstimate, TextView tvOrderDelayed, TextView tvOrderEstimatedStatus,
      TextView tvOrderEstimatedTime) {
    this.rootView = rootView;
    this.layoutKfcTagRiderLibrary = layoutKfcTagRiderLibrary;
    this.layoutOrderStatus = layoutOrderStatus;
    this.linearLayout = linearLayout;
    this.orderProgressBar = orderProgressBar;
    this.tvArrivalEstimate = tvArrivalEstimate;
    this.tvOrderDelayed = tvOrderDelayed;
    this.tvOrderEstimatedStatus = tvOrderEstimatedStatus;
    this.tvOrderEstimatedTime = tvOrderEstimatedTime;
  }

  /**
   * Lookup order is layoutKfcTagRiderLibrary, layoutOrderStatus, linearLayout, orderProgressBar,
   * then the four text views; each nested binding is built before the next ID is checked.
   */
  public static LayoutOrderStatusMainRiderLibraryBinding bind(View rootView) {
    // Each lookup breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layoutKfcTagRiderLibrary;
      View layoutKfcTagRiderLibrary = ViewBindings.findChildViewById(rootView, id);
      if (layoutKfcTagRiderLibrary == null) {
        break missingId;
      }
      LayoutKfcTagRiderLibraryBinding binding_layoutKfcTagRiderLibrary = LayoutKfcTagRiderLibraryBinding.bind(layoutKfcTagRiderLibrary);

      id = R.id.layoutOrderStatus;
      View layoutOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderStatus == null) {
        break missingId;
      }
      LayoutOrderAndRiderCurrentStatusRiderLibraryBinding binding_layoutOrderStatus = LayoutOrderAndRiderCurrentStatusRiderLibraryBinding.bind(layoutOrderStatus);

      id = R.id.linearLayout;
      // This is the only direct child cast to a layout class; a view of another class with this ID
      // throws ClassCastException.
      LinearLayoutCompat linearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.orderProgressBar;
      View orderProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (orderProgressBar == null) {
        break missingId;
      }
      // The nested bind requires this include root to be a ConstraintLayout and to contain all
      // nine progress-bar views. If one is missing, it throws NullPointerException naming its own
      // ID, and that exception leaves this method before tvArrivalEstimate is checked.
      LayoutOrderProgressBarRiderLibraryBinding binding_orderProgressBar = LayoutOrderProgressBarRiderLibraryBinding.bind(orderProgressBar);

      id = R.id.tvArrivalEstimate;
      TextView tvArrivalEstimate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvArrivalEstimate == null) {
        break missingId;
      }

      id = R.id.tvOrderDelayed;
      TextView tvOrderDelayed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDelayed == null) {
        break missingId;
      }

      id = R.id.tvOrderEstimatedStatus;
      TextView tvOrderEstimatedStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderEstimatedStatus == null) {
        break missingId;
      }

      id = R.id.tvOrderEstimatedTime;
      TextView tvOrderEstimatedTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderEstimatedTime == null) {
        break missingId;
      }

      // Four TextView arguments share a type, so swapping any two would compile silently but bind
      // the wrong views; rootView must be a CardView or the cast throws ClassCastException.
      return new LayoutOrderStatusMainRiderLibraryBinding((CardView) rootView,
          binding_layoutKfcTagRiderLibrary, binding_layoutOrderStatus, linearLayout,
          binding_orderProgressBar, tvArrivalEstimate, tvOrderDelayed, tvOrderEstimatedStatus,
          tvOrderEstimatedTime);
    }
    // Only one of this layout's eight IDs can be named here; a view missing inside
    // orderProgressBar is reported by the nested bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
