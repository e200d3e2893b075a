/*
 * Looks up each view of the instructions row by id, checks its class and stores it in the matching
 * field of the given holder, and unbind nulls the same thirteen fields. The constructor fills the
 * holder when the row is created; unbind empties it once, after which target is null.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;
import com.kfc.qatar.R;

/**
 * Binds the views of the instructions row (item_instructions) into the holder's fields.
 */
public class CartInstructionsViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, and a null here makes any further unbind
   * throw.
   */
  public CartInstructionsViewHolder target;

  /**
   * Every lookup searches source, the row's root view, and fails at once if a required view is
   * missing or of another class.
   */
  public CartInstructionsViewHolder_ViewBinding(final CartInstructionsViewHolder target, View source) {
    this.target = target;

    // Two ChipGroups are bound: this one from prefetched_chip_container and chipContainer below
    // from chip_container; only the ids keep them apart.
    target.prefetchedChipContainer = Utils.findRequiredViewAsType(source, R.id.prefetched_chip_container, "field 'prefetchedChipContainer'", ChipGroup.class);
    target.tvAddInstructions = Utils.findRequiredViewAsType(source, R.id.tv_add_instructions, "field 'tvAddInstructions'", AppCompatTextView.class);
    target.tvEditInstructions = Utils.findRequiredViewAsType(source, R.id.tv_edit_instructions, "field 'tvEditInstructions'", AppCompatTextView.class);
    target.ivAddInstruction = Utils.findRequiredViewAsType(source, R.id.iv_add_instruction, "field 'ivAddInstruction'", AppCompatImageView.class);
    target.chipContainer = Utils.findRequiredViewAsType(source, R.id.chip_container, "field 'chipContainer'", ChipGroup.class);
    target.etInstruction = Utils.findRequiredViewAsType(source, R.id.et_instruction, "field 'etInstruction'", AppCompatEditText.class);
    target.tvInstructionsDone = Utils.findRequiredViewAsType(source, R.id.tv_instructions_done, "field 'tvInstructionsDone'", AppCompatTextView.class);
    target.cbSaveInstructions = Utils.findRequiredViewAsType(source, R.id.cb_save_instructions, "field 'cbSaveInstructions'", AppCompatCheckBox.class);
    target.vDivider = Utils.findRequiredViewAsType(source, R.id.v_divider, "field 'vDivider'", View.class);
    // vDivider and vDotted are bound as plain View, so any view class in the layout fits them.
    target.vDotted = Utils.findRequiredViewAsType(source, R.id.v_dotted, "field 'vDotted'", View.class);
    target.tvFollowInstructions = Utils.findRequiredViewAsType(source, R.id.tv_follow_instructions, "field 'tvFollowInstructions'", AppCompatTextView.class);
    // Field name and id are spelled differently (clInstructionConatiner,
    // cl_instruction_container); renaming either one means changing this line too.
    target.clInstructionConatiner = Utils.findRequiredViewAsType(source, R.id.cl_instruction_container, "field 'clInstructionConatiner'", ConstraintLayout.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tvCounter'", AppCompatTextView.class);
  }

  /**
   * Clears every bound field so the holder stops referencing the item view; a second call throws
   * because target is already null.
   */
  @Override
  public final void unbind() {
    CartInstructionsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared; the local copy still reaches the holder.
    this.target = null;

    // Clearing stops the holder keeping the row's views alive through these fields; the views
    // themselves are not changed.
    target.prefetchedChipContainer = null;
    target.tvAddInstructions = null;
    target.tvEditInstructions = null;
    target.ivAddInstruction = null;
    target.chipContainer = null;
    target.etInstruction = null;
    target.tvInstructionsDone = null;
    target.cbSaveInstructions = null;
    target.vDivider = null;
    target.vDotted = null;
    target.tvFollowInstructions = null;
    target.clInstructionConatiner = null;
    target.tvCounter = null;
  }
}
