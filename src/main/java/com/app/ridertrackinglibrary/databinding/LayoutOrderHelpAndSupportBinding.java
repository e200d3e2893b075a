/*
 * Binds the help-and-support card layout, rooted at a CardView, to two image views, a text view
 * and a view typed as ImageView. inflate creates the tree, optionally attaches it to a parent, and
 * then calls bind. bind resolves all four IDs in order, builds the holder when every view is
 * present, and otherwise throws naming the first missing ID.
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
import androidx.cardview.widget.CardView;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LayoutOrderHelpAndSupportBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivForwardArrow;

  @NonNull
  public final AppCompatImageView ivSupportIcon;

  @NonNull
  public final TextView tvAddress;

  /**
   * Declared and cast as ImageView, so the element with this ID in the layout must be an ImageView
   * or a subclass of it.
   */
  @NonNull
  public final ImageView tvSupportName;

  private LayoutOrderHelpAndSupportBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivForwardArrow, @NonNull AppCompatImageView ivSupportIcon,
      @NonNull TextView tvAddress, @NonNull ImageView tvSupportName) {
    this.rootView = rootView;
    this.ivForwardArrow = ivForwardArrow;
    this.ivSupportIcon = ivSupportIcon;
    this.tvAddress = tvAddress;
    this.tvSupportName = tvSupportName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderHelpAndSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderHelpAndSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and addView runs only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_order_help_and_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderHelpAndSupportBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first; a null result breaks to the error path, which reads that id back
    // to name the missing view.
    missingId: {
      id = R.id.ivForwardArrow;
      AppCompatImageView ivForwardArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivForwardArrow == null) {
        break missingId;
      }

      id = R.id.ivSupportIcon;
      AppCompatImageView ivSupportIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSupportIcon == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvSupportName;
      // The ImageView cast throws ClassCastException if the view found under this ID has an
      // incompatible type.
      ImageView tvSupportName = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvSupportName == null) {
        break missingId;
      }

      return new LayoutOrderHelpAndSupportBinding((CardView) rootView, ivForwardArrow, ivSupportIcon,
          tvAddress, tvSupportName);
    }
    // Reached only after a break; getResourceName converts the failing numeric ID into readable
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
