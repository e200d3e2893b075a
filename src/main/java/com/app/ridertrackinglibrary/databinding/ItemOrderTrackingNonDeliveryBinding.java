/*
 * Gives typed access to the item_order_tracking_non_delivery layout: a CardView root with nine
 * required children, including an included time box held as a nested binding. The inflate
 * overloads build the view tree, optionally attach it, and hand the root to bind. bind checks each
 * child by id in declaration order and builds the binding through the private constructor only
 * after every check passes; otherwise it throws a NullPointerException naming the first id
 * missing. Fields are final, so the references never change after binding.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemOrderTrackingNonDeliveryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clOrderStatusIcon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivOrderStatusIcon;

  /**
   * Nested binding for the included time box layout; its inner views are reached through this
   * object.
   */
  @NonNull
  public final LayoutDateTimeFutureOrderBinding layoutTimeBox;

  @NonNull
  public final TextView tvInfoOrWarning;

  @NonNull
  public final TextView tvKioskBadge;

  @NonNull
  public final TextView tvOrderStatusSubText;

  @NonNull
  public final TextView tvOrderStatusText;

  /**
   * Besides the nested layoutTimeBox binding, this separate text view is also a required child.
   */
  @NonNull
  public final AppCompatTextView tvTimeBox;

  @NonNull
  public static ItemOrderTrackingNonDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderTrackingNonDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params for the root; attaching is done by the addView below,
    // so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_order_tracking_non_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  private ItemOrderTrackingNonDeliveryBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clOrderStatusIcon, @NonNull ImageView ivClose,
      @NonNull AppCompatImageView ivOrderStatusIcon,
      @NonNull LayoutDateTimeFutureOrderBinding layoutTimeBox,
      @NonNull TextView tvInfoOrWarning, @NonNull TextView tvKioskBadge,
      @NonNull TextView tvOrderStatusSubText, @NonNull TextView tvOrderStatusText,
      @NonNull AppCompatTextView tvTimeBox) {
    this.rootView = rootView;
    this.clOrderStatusIcon = clOrderStatusIcon;
    this.ivClose = ivClose;
    this.ivOrderStatusIcon = ivOrderStatusIcon;
    this.layoutTimeBox = layoutTimeBox;
    this.tvInfoOrWarning = tvInfoOrWarning;
    this.tvKioskBadge = tvKioskBadge;
    this.tvOrderStatusSubText = tvOrderStatusSubText;
    this.tvOrderStatusText = tvOrderStatusText;
    this.tvTimeBox = tvTimeBox;
  }

  @NonNull
  public static ItemOrderTrackingNonDeliveryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each lookup overwrites id before searching, and a null result breaks to the throw after the
    // block. So with ten children the message always names the earliest one missing: if
    // tvKioskBadge is absent, it is reported even when tvTimeBox is absent too.
    missingId: {
      id = R.id.clOrderStatusIcon;
      ConstraintLayout clOrderStatusIcon = (ConstraintLayout) ViewBindings
          .findChildViewById(rootView, id);
      if (clOrderStatusIcon == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivOrderStatusIcon;
      AppCompatImageView ivOrderStatusIcon = (AppCompatImageView) ViewBindings
          .findChildViewById(rootView, id);
      if (ivOrderStatusIcon == null) {
        break missingId;
      }

      id = R.id.layoutTimeBox;
      // The included layout is located as a plain View first, so a missing include is reported by
      // its id through the same path as every other child.
      View layoutTimeBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeBox == null) {
        break missingId;
      }
      LayoutDateTimeFutureOrderBinding binding_layoutTimeBox;
      // That view is handed to the nested binding's own bind, and only the wrapper is passed to
      // the constructor.
      binding_layoutTimeBox = LayoutDateTimeFutureOrderBinding.bind(layoutTimeBox);

      id = R.id.tvInfoOrWarning;
      TextView tvInfoOrWarning = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfoOrWarning == null) {
        break missingId;
      }

      id = R.id.tvKioskBadge;
      TextView tvKioskBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvKioskBadge == null) {
        break missingId;
      }

      id = R.id.tvOrderStatusSubText;
      TextView tvOrderStatusSubText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatusSubText == null) {
        break missingId;
      }

      id = R.id.tvOrderStatusText;
      TextView tvOrderStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatusText == null) {
        break missingId;
      }

      id = R.id.tvTimeBox;
      AppCompatTextView tvTimeBox = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeBox == null) {
        break missingId;
      }

      // This cast requires the root to be a CardView; any other root type throws
      // ClassCastException.
      return new ItemOrderTrackingNonDeliveryBinding((CardView) rootView, clOrderStatusIcon, ivClose,
          ivOrderStatusIcon, binding_layoutTimeBox, tvInfoOrWarning, tvKioskBadge,
          tvOrderStatusSubText, tvOrderStatusText, tvTimeBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
