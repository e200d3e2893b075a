/*
 * Binds the item_add_instruction layout, a CardView root with four required children, to typed
 * final fields. Inflation and binding run in that order: inflate creates the views and bind checks
 * each one before the private constructor stores it. A missing child stops binding with a
 * NullPointerException naming its resource.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemAddInstructionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatCheckBox cbItem;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public static ItemAddInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_add_instruction, parent, false);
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

  private ItemAddInstructionBinding(@NonNull CardView rootView, @NonNull AppCompatCheckBox cbItem,
      @NonNull AppCompatImageView ivIcon, @NonNull LinearLayout llParent,
      @NonNull TextView tvInstruction) {
    this.rootView = rootView;
    this.cbItem = cbItem;
    this.ivIcon = ivIcon;
    this.llParent = llParent;
    this.tvInstruction = tvInstruction;
  }

  @NonNull
  public static ItemAddInstructionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order and the first null jumps past the return, leaving id on that
    // view. For example, if ivIcon is absent, the error names ivIcon and llParent and
    // tvInstruction are never searched.
    missingId: {
      id = R.id.cbItem;
      AppCompatCheckBox cbItem = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbItem == null) {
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

      // Casting the root assumes the layout's top element is a CardView; otherwise
      // ClassCastException is thrown.
      return new ItemAddInstructionBinding((CardView) rootView, cbItem, ivIcon, llParent,
          tvInstruction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
