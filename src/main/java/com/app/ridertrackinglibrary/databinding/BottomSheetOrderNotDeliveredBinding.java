/*
 * Binds the bottom_sheet_order_not_delivered layout, exposing two call buttons, a close icon, an
 * included tag layout, an inner LinearLayoutCompat, two text views and a Space. Each inflate
 * overload leads to bind, which finds the eight children by id one after another and throws on the
 * first one missing, naming it. A returned instance therefore never has a null field, and the
 * included tag layout is reached through its nested binding.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BottomSheetOrderNotDeliveredBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnCallRider;

  @NonNull
  public final AppCompatButton btnCallStore;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LayoutKfcTagRiderLibraryBinding layoutKfcTag;

  @NonNull
  public final LinearLayoutCompat llParent;

  @NonNull
  public final TextView tvNotDelivered;

  @NonNull
  public final TextView tvNotDeliveredSubContent;

  @NonNull
  public final Space viewSpace;

  @NonNull
  public static BottomSheetOrderNotDeliveredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetOrderNotDeliveredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attaching stays
    // separate so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.bottom_sheet_order_not_delivered, parent, false);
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

  private BottomSheetOrderNotDeliveredBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnCallRider, @NonNull AppCompatButton btnCallStore,
      @NonNull AppCompatImageView ivClose,
      @NonNull LayoutKfcTagRiderLibraryBinding layoutKfcTag,
      @NonNull LinearLayoutCompat llParent, @NonNull TextView tvNotDelivered,
      @NonNull TextView tvNotDeliveredSubContent, @NonNull Space viewSpace) {
    this.rootView = rootView;
    this.btnCallRider = btnCallRider;
    this.btnCallStore = btnCallStore;
    this.ivClose = ivClose;
    this.layoutKfcTag = layoutKfcTag;
    this.llParent = llParent;
    this.tvNotDelivered = tvNotDelivered;
    this.tvNotDeliveredSubContent = tvNotDeliveredSubContent;
    this.viewSpace = viewSpace;
  }

  @NonNull
  public static BottomSheetOrderNotDeliveredBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnCallRider;
      AppCompatButton btnCallRider = ViewBindings.findChildViewById(rootView, id);
      if (btnCallRider == null) {
        break missingId;
      }

      id = R.id.btnCallStore;
      AppCompatButton btnCallStore = ViewBindings.findChildViewById(rootView, id);
      if (btnCallStore == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutKfcTag;
      // The included layout is found as its root View, then handed to its own binding class on the
      // line after the null check.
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

      id = R.id.tvNotDelivered;
      TextView tvNotDelivered = ViewBindings.findChildViewById(rootView, id);
      if (tvNotDelivered == null) {
        break missingId;
      }

      id = R.id.tvNotDeliveredSubContent;
      TextView tvNotDeliveredSubContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNotDeliveredSubContent == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      // Even this Space, which only reserves room in the layout, is required; if absent, bind
      // throws just as for any other view.
      Space viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // Built only after all eight lookups return a view; the cast of rootView fails with
      // ClassCastException if the root is some other type.
      return new BottomSheetOrderNotDeliveredBinding((LinearLayoutCompat) rootView, btnCallRider,
          btnCallStore, ivClose, binding_layoutKfcTag, llParent, tvNotDelivered,
          tvNotDeliveredSubContent, viewSpace);
    }
    // id is the id of the lookup that broke the block. Example: if btnCallStore is missing, the
    // message names btnCallStore even when views checked later, such as viewSpace, are missing
    // too, because the checks stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
