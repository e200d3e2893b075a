/*
 * Binds the item_quick_benefits layout, one image and one text under a ConstraintLayout root, to
 * typed fields. The flow is the same as for the other rows: inflate, an optional manual attach,
 * then bind. bind looks up imageView and then textView, and throws with the first missing id's
 * name.
 */
package com.solmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solmeno.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemQuickBenefitsBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout. This is the one difference from ItemAmrBenefitsBinding, which
   * binds the same two child ids under a LinearLayout.
   */
  private final ConstraintLayout rootView;

  public final AppCompatImageView imageView;

  public final AppCompatTextView textView;

  private ItemQuickBenefitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent, so the row is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. Attaching happens below only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_quick_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickBenefitsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.imageView;
      // Lookups are limited to this row's rootView, so the same ids in other layouts do not
      // interfere.
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // This is reached only after both children are found. The cast then requires a
      // ConstraintLayout root, or it throws ClassCastException.
      return new ItemQuickBenefitsBinding((ConstraintLayout) rootView, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException naming the missing id is thrown here, so a bad layout fails at bind
    // time and not later at first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
