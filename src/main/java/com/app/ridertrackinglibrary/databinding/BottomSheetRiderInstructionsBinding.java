/*
 * Binds the bottom_sheet_rider_instructions layout: a submit button, a close icon, an included tag
 * layout, an inner LinearLayoutCompat, a RecyclerView and heading and subheading text views.
 * inflate hands the new root to bind, which fetches the seven children by id in turn and throws
 * naming the first absent one. The resulting instance keeps all of them, with the included layout
 * reached through its nested binding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BottomSheetRiderInstructionsBinding implements ViewBinding {
  /**
   * Root of the sheet, required by bind to be a LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LayoutKfcTagRiderLibraryBinding layoutKfcTag;

  @NonNull
  public final LinearLayoutCompat llParent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvHeadingText;

  @NonNull
  public final TextView tvSubHeadingText;

  @NonNull
  public static BottomSheetRiderInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRiderInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; attaching is a separate step below, keeping
    // the returned root equal to the layout's top view.
    View root = inflater.inflate(R.layout.bottom_sheet_rider_instructions, parent, false);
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

  private BottomSheetRiderInstructionsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnSubmit, @NonNull AppCompatImageView ivClose,
      @NonNull LayoutKfcTagRiderLibraryBinding layoutKfcTag,
      @NonNull LinearLayoutCompat llParent, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvHeadingText, @NonNull TextView tvSubHeadingText) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.ivClose = ivClose;
    this.layoutKfcTag = layoutKfcTag;
    this.llParent = llParent;
    this.recyclerView = recyclerView;
    this.tvHeadingText = tvHeadingText;
    this.tvSubHeadingText = tvSubHeadingText;
  }

  @NonNull
  public static BottomSheetRiderInstructionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutKfcTag;
      // Fetched as a plain View since it is an included layout's root; the next line wraps it in
      // its own binding.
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

      id = R.id.recyclerView;
      // Only the RecyclerView itself is bound; its rows come from whatever adapter is set on it,
      // not from this class.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvHeadingText;
      TextView tvHeadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadingText == null) {
        break missingId;
      }

      id = R.id.tvSubHeadingText;
      TextView tvSubHeadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvSubHeadingText == null) {
        break missingId;
      }

      // Built only once every lookup has returned a view; a root of the wrong type makes the cast
      // throw ClassCastException.
      return new BottomSheetRiderInstructionsBinding((LinearLayoutCompat) rootView, btnSubmit,
          ivClose, binding_layoutKfcTag, llParent, recyclerView, tvHeadingText, tvSubHeadingText);
    }
    // Example: if recyclerView is missing, bind breaks out there, before the two text view checks,
    // so the message names recyclerView whatever the state of the later views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
