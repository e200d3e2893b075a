/*
 * Binds the layout_add_instruction_button layout, whose root is a ConstraintLayout, to typed
 * fields for a text view, a guideline and the root itself. inflate creates the tree and passes its
 * root to bind, which checks the two looked-up children and throws a NullPointerException naming
 * the first one missing.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LayoutAddInstructionButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  /**
   * Refers to the same object as rootView, so this field and getRoot() return the same view.
   */
  @NonNull
  public final ConstraintLayout clAddInstruction;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public static LayoutAddInstructionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddInstructionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_add_instruction_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private LayoutAddInstructionButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView,
      @NonNull ConstraintLayout clAddInstruction, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.clAddInstruction = clAddInstruction;
    this.guideline = guideline;
  }

  @NonNull
  public static LayoutAddInstructionButtonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // A null lookup breaks to the throw after this block. Only appCompatTextView and guideline are
    // searched; the root is never looked up, so it can never be the id reported.
    missingId: {
      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings
          .findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      // The root layout itself is clAddInstruction.
      ConstraintLayout clAddInstruction = (ConstraintLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The root is cast twice, once here and once for clAddInstruction above; a root that is not
      // a ConstraintLayout throws ClassCastException.
      return new LayoutAddInstructionButtonBinding((ConstraintLayout) rootView, appCompatTextView,
          clAddInstruction, guideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
