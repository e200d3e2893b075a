/*
 * Gives typed access to the item_order_tracking_delivery layout, a CardView holding eight required
 * children. One child, llRatingBar, is an included layout, so its field holds another binding
 * built from the found view rather than the view itself. inflate builds the tree, optionally
 * attaches it, and always finishes in bind. bind finds children by id in declaration order, and
 * the first one absent ends binding with a NullPointerException carrying that id's resource name.
 * The constructor is private, so every instance has passed those checks.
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

public final class ItemOrderTrackingDeliveryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clOrderStatusIcon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivOrderStatusIcon;

  /**
   * Holds a nested binding for the included rating bar layout, so callers reach that layout's
   * children through this object instead of the raw view.
   */
  @NonNull
  public final LayoutNotificationCustomRatingBarBinding llRatingBar;

  @NonNull
  public final TextView tvInfoOrWarning;

  @NonNull
  public final TextView tvOrderStatusSubText;

  @NonNull
  public final TextView tvOrderStatusText;

  @NonNull
  public final AppCompatTextView tvTimeBox;

  @NonNull
  public static ItemOrderTrackingDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderTrackingDeliveryBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce the root's layout params; attaching is a separate step
    // below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_tracking_delivery, parent, false);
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

  private ItemOrderTrackingDeliveryBinding(@NonNull CardView rootView,
                                           @NonNull ConstraintLayout clOrderStatusIcon, @NonNull ImageView ivClose,
                                           @NonNull AppCompatImageView ivOrderStatusIcon,
                                           @NonNull LayoutNotificationCustomRatingBarBinding llRatingBar,
                                           @NonNull TextView tvInfoOrWarning, @NonNull TextView tvOrderStatusSubText,
                                           @NonNull TextView tvOrderStatusText,
                                           @NonNull AppCompatTextView tvTimeBox) {
    this.rootView = rootView;
    this.clOrderStatusIcon = clOrderStatusIcon;
    this.ivClose = ivClose;
    this.ivOrderStatusIcon = ivOrderStatusIcon;
    this.llRatingBar = llRatingBar;
    this.tvInfoOrWarning = tvInfoOrWarning;
    this.tvOrderStatusSubText = tvOrderStatusSubText;
    this.tvOrderStatusText = tvOrderStatusText;
    this.tvTimeBox = tvTimeBox;
  }

  @NonNull
  public static ItemOrderTrackingDeliveryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Every null result breaks out of this block to the throw after it, so the return runs only
    // when all eight lookups succeed. Because id is overwritten before each lookup, the error
    // always names the first child missing in this order.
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

      id = R.id.llRatingBar;
      // The included layout is first located as a plain View so that, if absent, it is reported by
      // id exactly like the other children.
      View llRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (llRatingBar == null) {
        break missingId;
      }
      LayoutNotificationCustomRatingBarBinding binding_llRatingBar;
      // The found view is passed to the nested binding's own bind, and only the resulting wrapper
      // is kept for the constructor.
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

      id = R.id.tvTimeBox;
      AppCompatTextView tvTimeBox = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeBox == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a CardView, or ClassCastException
      // is thrown.
      return new ItemOrderTrackingDeliveryBinding((CardView) rootView, clOrderStatusIcon, ivClose,
              ivOrderStatusIcon, binding_llRatingBar, tvInfoOrWarning, tvOrderStatusSubText,
              tvOrderStatusText, tvTimeBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
