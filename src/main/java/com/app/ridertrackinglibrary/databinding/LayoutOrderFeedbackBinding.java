/*
 * Binds the order-feedback card layout, rooted at a CardView, to two icons and two text views.
 * inflate produces the view tree, optionally attaches it, and delegates to bind. bind checks the
 * four IDs in order and builds an immutable holder only if all of them resolve. Otherwise it
 * reports the first missing ID through a NullPointerException.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LayoutOrderFeedbackBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivForwardArrow;

  @NonNull
  public final AppCompatImageView ivLocationIcon;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvOrderNo;

  /**
   * Holds the references handed over by bind; the lookups and null checks live in bind alone.
   */
  private LayoutOrderFeedbackBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivForwardArrow, @NonNull AppCompatImageView ivLocationIcon,
      @NonNull TextView tvAddress, @NonNull TextView tvOrderNo) {
    this.rootView = rootView;
    this.ivForwardArrow = ivForwardArrow;
    this.ivLocationIcon = ivLocationIcon;
    this.tvAddress = tvAddress;
    this.tvOrderNo = tvOrderNo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root gets matching layout params; attaching is a
    // separate step, done only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_order_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it names the view that was not
    // found. For example, if only tvOrderNo is missing, three lookups pass and the error path
    // reports R.id.tvOrderNo.
    missingId: {
      id = R.id.ivForwardArrow;
      AppCompatImageView ivForwardArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivForwardArrow == null) {
        break missingId;
      }

      id = R.id.ivLocationIcon;
      AppCompatImageView ivLocationIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLocationIcon == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvOrderNo;
      TextView tvOrderNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; it runs only after all four children
      // have been found.
      return new LayoutOrderFeedbackBinding((CardView) rootView, ivForwardArrow, ivLocationIcon,
          tvAddress, tvOrderNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
