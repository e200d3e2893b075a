/*
 * Binds the not-yet-delivered card layout, rooted at a CardView, to two icons and one text view.
 * inflate creates the tree unattached, optionally adds it to a parent, and delegates to bind. bind
 * resolves the three IDs in order and, if one is absent, throws a NullPointerException naming it.
 * Otherwise it returns an immutable holder.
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

public final class LayoutOrderNotDeliveredYetBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivForwardArrow;

  @NonNull
  public final AppCompatImageView ivLocationIcon;

  @NonNull
  public final TextView tvOrderDelivered;

  /**
   * Private, so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private LayoutOrderNotDeliveredYetBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivForwardArrow, @NonNull AppCompatImageView ivLocationIcon,
      @NonNull TextView tvOrderDelivered) {
    this.rootView = rootView;
    this.ivForwardArrow = ivForwardArrow;
    this.ivLocationIcon = ivLocationIcon;
    this.tvOrderDelivered = tvOrderDelivered;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderNotDeliveredYetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderNotDeliveredYetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the parent only supplies layout params; a true
    // attachToParent additionally needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_order_not_delivered_yet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderNotDeliveredYetBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup; for example, if ivLocationIcon is missing, the first lookup
    // succeeds, the second breaks, and the message names R.id.ivLocationIcon.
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

      id = R.id.tvOrderDelivered;
      TextView tvOrderDelivered = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDelivered == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; it is reached only after all three
      // lookups have succeeded.
      return new LayoutOrderNotDeliveredYetBinding((CardView) rootView, ivForwardArrow,
          ivLocationIcon, tvOrderDelivered);
    }
    // Converts the recorded ID into its resource name so that the exception identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
