/*
 * Binds the item_order_tracking_future layout, a CardView root, to six typed fields, two of which
 * are nested bindings for included layouts (layoutTimeBox and llRatingBar). inflate creates the
 * views and always passes the root to bind. bind locates each child by id in a fixed order, wraps
 * the included ones, and throws a NullPointerException naming the first id not found. Since the
 * constructor is private and fields are final, every instance has passed those checks.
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

public final class ItemOrderTrackingFutureBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivOrderStatusIcon;

  /**
   * Wraps the included time box layout in its own binding, so its inner views are reached through
   * this field.
   */
  @NonNull
  public final LayoutDateTimeFutureOrderBinding layoutTimeBox;

  @NonNull
  public final LayoutNotificationCustomRatingBarBinding llRatingBar;

  @NonNull
  public final TextView tvInfoOrWarning;

  @NonNull
  public final TextView tvOrderStatusSubText;

  @NonNull
  public final TextView tvOrderStatusText;

  @NonNull
  public static ItemOrderTrackingFutureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderTrackingFutureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the inflater give the root matching layout params without
    // attaching; the addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_order_tracking_future, parent, false);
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

  private ItemOrderTrackingFutureBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivOrderStatusIcon,
      @NonNull LayoutDateTimeFutureOrderBinding layoutTimeBox,
      @NonNull LayoutNotificationCustomRatingBarBinding llRatingBar,
      @NonNull TextView tvInfoOrWarning, @NonNull TextView tvOrderStatusSubText,
      @NonNull TextView tvOrderStatusText) {
    this.rootView = rootView;
    this.ivOrderStatusIcon = ivOrderStatusIcon;
    this.layoutTimeBox = layoutTimeBox;
    this.llRatingBar = llRatingBar;
    this.tvInfoOrWarning = tvInfoOrWarning;
    this.tvOrderStatusSubText = tvOrderStatusSubText;
    this.tvOrderStatusText = tvOrderStatusText;
  }

  @NonNull
  public static ItemOrderTrackingFutureBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // A null lookup breaks to the throw after this block with id still holding that view's id. For
    // instance, if layoutTimeBox is present but llRatingBar is missing, the message names
    // llRatingBar and the text views are never searched.
    missingId: {
      id = R.id.ivOrderStatusIcon;
      AppCompatImageView ivOrderStatusIcon = (AppCompatImageView) ViewBindings
          .findChildViewById(rootView, id);
      if (ivOrderStatusIcon == null) {
        break missingId;
      }

      id = R.id.layoutTimeBox;
      // Included layouts are found as plain Views first so that their absence is reported by id
      // through the same path as the other children.
      View layoutTimeBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeBox == null) {
        break missingId;
      }
      LayoutDateTimeFutureOrderBinding binding_layoutTimeBox;
      // The found view is turned into a nested binding by that binding's own bind, and only the
      // wrapper is stored.
      binding_layoutTimeBox = LayoutDateTimeFutureOrderBinding.bind(layoutTimeBox);

      id = R.id.llRatingBar;
      View llRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (llRatingBar == null) {
        break missingId;
      }
      LayoutNotificationCustomRatingBarBinding binding_llRatingBar;
      binding_llRatingBar = LayoutNotificationCustomRatingBarBinding.bind(llRatingBar);

      id = R.id.tvInfoOrWarning;
      TextView tvInfoOrWarning = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfoOrWarning == null) {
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

      // The root must be a CardView for this cast to succeed; another root type throws
      // ClassCastException.
      return new ItemOrderTrackingFutureBinding((CardView) rootView, ivOrderStatusIcon,
          binding_layoutTimeBox, binding_llRatingBar, tvInfoOrWarning, tvOrderStatusSubText,
          tvOrderStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
