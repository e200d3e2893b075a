/*
 * Binds the item_amr_benefits layout, a LinearLayout row with one image and one text, to typed
 * fields. inflate builds the row and then calls bind, which returns a binding only if both
 * children are found, checking imageView before textView.
 */
package com.solmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.solmeno.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemAmrBenefitsBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, this root is a LinearLayout, and getRoot returns that type.
   */
  private final LinearLayout rootView;

  public final AppCompatImageView imageView;

  public final AppCompatTextView textView;

  private ItemAmrBenefitsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAmrBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAmrBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. addView runs below only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_amr_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAmrBenefitsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.imageView;
      // The generic ids imageView and textView also appear in item_quick_benefits. Lookup is
      // scoped to this rootView, so each binding finds its own.
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws ClassCastException here,
      // after both lookups have passed.
      return new ItemAmrBenefitsBinding((LinearLayout) rootView, imageView, textView);
    }
    // The id left set before the break names the missing child, imageView if both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
