/*
 * Holds typed references to the views of the bottom_sheet_call_delivery_rider layout: a call
 * button, a close icon, an included tag layout, an inner LinearLayoutCompat and two text views.
 * Both inflate overloads end in bind, which looks up each required child by id in a fixed order
 * and stops at the first one absent, so a built instance has every field set. The included tag
 * layout is held through its own binding class rather than as a plain view.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BottomSheetCallDeliveryRiderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnCallRider;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Binding of the included layout, built in bind from the view found under R.id.layoutKfcTag.
   */
  @NonNull
  public final LayoutKfcTagRiderLibraryBinding layoutKfcTag;

  @NonNull
  public final LinearLayoutCompat llParent;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvRiderName;

  @NonNull
  public static BottomSheetCallDeliveryRiderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCallDeliveryRiderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attachment, if asked for, happens next, so
    // root stays the inflated layout itself and bind receives it.
    View root = inflater.inflate(R.layout.bottom_sheet_call_delivery_rider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  private BottomSheetCallDeliveryRiderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnCallRider, @NonNull AppCompatImageView ivClose,
      @NonNull LayoutKfcTagRiderLibraryBinding layoutKfcTag,
      @NonNull LinearLayoutCompat llParent, @NonNull TextView tvDescription,
      @NonNull TextView tvRiderName) {
    this.rootView = rootView;
    this.btnCallRider = btnCallRider;
    this.ivClose = ivClose;
    this.layoutKfcTag = layoutKfcTag;
    this.llParent = llParent;
    this.tvDescription = tvDescription;
    this.tvRiderName = tvRiderName;
  }

  @NonNull
  public static BottomSheetCallDeliveryRiderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnCallRider;
      AppCompatButton btnCallRider = ViewBindings.findChildViewById(rootView, id);
      if (btnCallRider == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutKfcTag;
      // Looked up as a plain View because it is the root of an included layout; the next line
      // wraps it in that layout's own binding.
      View layoutKfcTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutKfcTag == null) {
        break missingId;
      }
      LayoutKfcTagRiderLibraryBinding binding_layoutKfcTag = LayoutKfcTagRiderLibraryBinding.bind(layoutKfcTag);

      id = R.id.llParent;
      LinearLayoutCompat llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvRiderName;
      TextView tvRiderName = ViewBindings.findChildViewById(rootView, id);
      if (tvRiderName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if rootView
      // is not a LinearLayoutCompat.
      return new BottomSheetCallDeliveryRiderBinding((LinearLayoutCompat) rootView, btnCallRider,
          ivClose, binding_layoutKfcTag, llParent, tvDescription, tvRiderName);
    }
    // id still holds the last id tried, the one whose lookup returned null. Example: if ivClose
    // and tvRiderName are both absent, the block exits at ivClose, so the message names only
    // ivClose, as a full resource name ending in id/ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
