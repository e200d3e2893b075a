/*
 * Binds the bottom_sheet_rating layout, giving typed access to a submit button, a Material
 * ChipGroup, a free-text field, a close icon, an included tag layout, an inner LinearLayoutCompat,
 * a rating bar and two text views. The inflate overloads funnel into bind, which resolves the nine
 * children in a fixed order and throws on the first missing id. Once built, the instance holds
 * every view, so callers can read the rating, chips and text without null checks.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.app.ridertrackinglibrary.R;
import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BottomSheetRatingBinding implements ViewBinding {
  /**
   * Root of the inflated sheet; bind casts its argument to LinearLayoutCompat to fill this field.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  /**
   * Only the group itself is held here; any chips inside it have no fields in this binding and
   * must be reached through the group.
   */
  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final AppCompatEditText etOtherFeedback;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LayoutKfcTagRiderLibraryBinding layoutKfcTag;

  @NonNull
  public final LinearLayoutCompat llParent;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final TextView tvHeaderText;

  @NonNull
  public final TextView tvRatingHeading;

  @NonNull
  public static BottomSheetRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent just for layout params; the view is attached below only when
    // requested, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.bottom_sheet_rating, parent, false);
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

  private BottomSheetRatingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnSubmit, @NonNull ChipGroup chipGroup,
      @NonNull AppCompatEditText etOtherFeedback, @NonNull AppCompatImageView ivClose,
      @NonNull LayoutKfcTagRiderLibraryBinding layoutKfcTag,
      @NonNull LinearLayoutCompat llParent, @NonNull AppCompatRatingBar ratingBar,
      @NonNull TextView tvHeaderText, @NonNull TextView tvRatingHeading) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.chipGroup = chipGroup;
    this.etOtherFeedback = etOtherFeedback;
    this.ivClose = ivClose;
    this.layoutKfcTag = layoutKfcTag;
    this.llParent = llParent;
    this.ratingBar = ratingBar;
    this.tvHeaderText = tvHeaderText;
    this.tvRatingHeading = tvRatingHeading;
  }

  @NonNull
  public static BottomSheetRatingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.etOtherFeedback;
      AppCompatEditText etOtherFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etOtherFeedback == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutKfcTag;
      // This id marks an included layout, so the view is fetched as a plain View and then bound
      // through its own binding class.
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

      id = R.id.ratingBar;
      // Looked up as AppCompatRatingBar; the generic lookup returns it typed to the variable it is
      // assigned to.
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvHeaderText;
      TextView tvHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderText == null) {
        break missingId;
      }

      id = R.id.tvRatingHeading;
      TextView tvRatingHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingHeading == null) {
        break missingId;
      }

      // All nine lookups succeeded by this point; the cast throws ClassCastException if rootView
      // is not a LinearLayoutCompat.
      return new BottomSheetRatingBinding((LinearLayoutCompat) rootView, btnSubmit, chipGroup,
          etOtherFeedback, ivClose, binding_layoutKfcTag, llParent, ratingBar, tvHeaderText,
          tvRatingHeading);
    }
    // Resolves the failing id to its resource name for the message. Example: with chipGroup and
    // ratingBar both absent, bind stops at chipGroup, the second check, so only chipGroup is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
