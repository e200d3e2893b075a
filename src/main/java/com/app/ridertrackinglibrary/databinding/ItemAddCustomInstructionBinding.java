/*
 * Wraps the item_add_custom_instruction layout, whose root is a CardView, in an object holding
 * typed references to six named child views. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up each child by id in a fixed order and either builds the binding
 * or throws naming the first missing id. The constructor is private and every field is final, so
 * each reference is checked once in bind and stays fixed for the binding's life.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemAddCustomInstructionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatCheckBox cbItem;

  @NonNull
  public final AppCompatEditText instructionEditText;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final View viewDivider;

  @NonNull
  public static ItemAddCustomInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddCustomInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive the root's layout params from it;
    // attaching is done separately below. Passing attachToParent true with a null parent therefore
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_add_custom_instruction, parent, false);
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

  private ItemAddCustomInstructionBinding(@NonNull CardView rootView,
      @NonNull AppCompatCheckBox cbItem, @NonNull AppCompatEditText instructionEditText,
      @NonNull AppCompatImageView ivIcon, @NonNull LinearLayout llParent,
      @NonNull TextView tvInstruction, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.cbItem = cbItem;
    this.instructionEditText = instructionEditText;
    this.ivIcon = ivIcon;
    this.llParent = llParent;
    this.tvInstruction = tvInstruction;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public static ItemAddCustomInstructionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, so reaching the
    // return means all six views were found. Order decides the message: if cbItem exists but
    // instructionEditText does not, instructionEditText is named even if later views are also
    // absent.
    missingId: {
      id = R.id.cbItem;
      AppCompatCheckBox cbItem = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbItem == null) {
        break missingId;
      }

      id = R.id.instructionEditText;
      AppCompatEditText instructionEditText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (instructionEditText == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llParent;
      LinearLayout llParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.tvInstruction;
      TextView tvInstruction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root type fails here with
      // ClassCastException.
      return new ItemAddCustomInstructionBinding((CardView) rootView, cbItem, instructionEditText,
          ivIcon, llParent, tvInstruction, viewDivider);
    }
    // getResourceName turns the numeric id into its full resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
