/*
 * Reacts to instruction-model events by switching the checkout screen's instruction section
 * between three layouts. It shows an editing layout when the model is not the initial view, a
 * collapsed one-line prompt when it is initial with no user-added instructions, and a read-only
 * summary of saved chips otherwise. After the branch, the hint, save checkbox, note and
 * placeholder texts are set from the same model. The section's layout params are then reapplied
 * and the model is stored on the presenter. Prefetched suggestions become chips wired to
 * PrefetchedChipClickListener, which reads the instructionCharsLeft value set here.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.view.View;
import android.view.LayoutInflater;

import com.sydevan.me.App;
import com.google.android.material.chip.Chip;
import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.config.AddInstructionModel;
import com.torlevex.api.model.config.Instructions;

import java.util.List;

import lib.common.shared.support.core.internal.AppResources;
import androidx.lifecycle.Observer;
import androidx.core.content.res.ResourcesCompat;
import lib.common.shared.support.core.internal.PositionFormatter;
import lib.common.shared.support.core.internal.ViewUtils;

    public final class CheckOutInstructionsObserver implements Observer {
        public final CheckOutFragment fragment;

        public CheckOutInstructionsObserver(CheckOutFragment checkOutFragment) {
            this.fragment = checkOutFragment;
        }

        @Override // androidx.lifecycle.Observer
        public final void onChanged(Object obj) {
            final CheckOutFragment checkOutFragment = this.fragment;
            final Event event = (Event) obj;
            AddInstructionModel addInstructionModel;
            // Null events, events whose isAlreadyHandled() is true, and events carrying no model
            // are ignored, so nothing on screen changes.
            if (event == null || event.isAlreadyHandled() || (addInstructionModel = (AddInstructionModel) event.getData()) == null) {
                return;
            }
            // This is reset on every model that gets through. PrefetchedChipClickListener only
            // accepts a suggestion whose text is shorter than this value, so a 299-character
            // suggestion is taken and a 300-character one is not.
            checkOutFragment.instructionCharsLeft = 300;
            // Editing view.
            if (!addInstructionModel.isInitialView()) {
                // Passing nulls removes the notepad drawable that the collapsed branch sets.
                checkOutFragment.tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                checkOutFragment.tvEditInstructions.setVisibility(View.GONE);
                checkOutFragment.tvOrderApplicable.setVisibility(View.GONE);
                checkOutFragment.ivAddInstruction.setVisibility(View.VISIBLE);
                checkOutFragment.chipContainer.setVisibility(View.VISIBLE);
                checkOutFragment.prefetchedChipContainer.setVisibility(View.VISIBLE);
                checkOutFragment.vDivider.setVisibility(View.VISIBLE);
                checkOutFragment.vDotted.setVisibility(View.VISIBLE);
                checkOutFragment.tvInstructionsDone.setVisibility(View.VISIBLE);
                checkOutFragment.cbSaveInstructions.setVisibility(View.VISIBLE);
                checkOutFragment.tvFollowInstructions.setVisibility(View.VISIBLE);
                checkOutFragment.tvInstructionsDone.setEnabled(true);
                // The done button's text goes through the localized provider rather than a plain
                // setText.
                PositionFormatter.setLocalizedText(AppResources.provider, App.appContext, R.string.done, checkOutFragment.tvInstructionsDone);
                // Clears previously typed text so each edit session starts empty.
                checkOutFragment.etInstruction.setText(null);
                checkOutFragment.etInstruction.setVisibility(View.VISIBLE);
                checkOutFragment.tvCounter.setVisibility(View.VISIBLE);
                // The fragment rebuilds the user chips using the isInitialView flag, which is
                // false on this branch.
                checkOutFragment.addInstructionChips(addInstructionModel.getUserAddedInstructions(), addInstructionModel.isInitialView());
                List<Instructions> preFetchedInstructions = addInstructionModel.getPreFetchedInstructions();
                // Old suggestion chips are removed first so that repeated events don't stack
                // duplicates.
                checkOutFragment.prefetchedChipContainer.removeAllViews();
                if (checkOutFragment.prefetchedChipContainer != null && preFetchedInstructions.size() > 0) {
                    for (int i = 0; i < preFetchedInstructions.size(); i++) {
                        // Each chip is inflated without attaching to the container (attachToRoot
                        // is false) and is added explicitly below.
                        Chip chip = (Chip) LayoutInflater.from(checkOutFragment.prefetchedChipContainer.getContext()).inflate(R.layout.layout_pre_fetched_chip, checkOutFragment.prefetchedChipContainer, false);
                        // The chip id is its list index. The click listener looks the instruction
                        // up in this same list with view.getId(), so ids must stay in step with
                        // list positions.
                        chip.setId(i);
                        chip.setText(preFetchedInstructions.get(i).getInstructionText());
                        chip.setTypeface(ResourcesCompat.getFont(AppResources.provider.get(App.appContext).context, R.font.rubik_semi_bold));
                        checkOutFragment.prefetchedChipContainer.addView(chip);
                        // Each chip gets its own listener over the same list. A tap removes the
                        // chip and hands its instruction to the presenter.
                        chip.setOnClickListener(new PrefetchedChipClickListener(checkOutFragment, preFetchedInstructions));
                    }
                }
                checkOutFragment.cbSaveInstructions.setEnabled(true);
                checkOutFragment.etInstruction.requestFocus();
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, which lets the expanded section grow
                // with its content; the params take effect when they are reapplied after the
                // branches.
                checkOutFragment.layoutParams.height = -2;
            } else if (addInstructionModel.getUserAddedInstructions() == null || addInstructionModel.getUserAddedInstructions().size() == 0) {
                checkOutFragment.tvAddInstructions.setVisibility(View.VISIBLE);
                checkOutFragment.tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notepad, 0, 0, 0);
                checkOutFragment.cbSaveInstructions.setEnabled(false);
                checkOutFragment.ivAddInstruction.setVisibility(View.GONE);
                checkOutFragment.chipContainer.setVisibility(View.GONE);
                checkOutFragment.prefetchedChipContainer.setVisibility(View.GONE);
                checkOutFragment.vDivider.setVisibility(View.GONE);
                checkOutFragment.vDotted.setVisibility(View.GONE);
                checkOutFragment.tvInstructionsDone.setVisibility(View.GONE);
                checkOutFragment.cbSaveInstructions.setVisibility(View.GONE);
                checkOutFragment.tvCounter.setVisibility(View.GONE);
                checkOutFragment.tvEditInstructions.setVisibility(View.GONE);
                checkOutFragment.tvOrderApplicable.setVisibility(View.GONE);
                checkOutFragment.tvFollowInstructions.setVisibility(View.GONE);
                checkOutFragment.etInstruction.setVisibility(View.GONE);
                // The collapsed section gets a fixed height of 40 dp, converted to pixels for the
                // current display.
                checkOutFragment.layoutParams.height = ViewUtils.dpToPx(40, App.appContext);
            } else {
                checkOutFragment.tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                checkOutFragment.prefetchedChipContainer.setVisibility(View.GONE);
                checkOutFragment.vDotted.setVisibility(View.GONE);
                checkOutFragment.tvFollowInstructions.setVisibility(View.GONE);
                checkOutFragment.etInstruction.setVisibility(View.GONE);
                checkOutFragment.ivAddInstruction.setVisibility(View.VISIBLE);
                checkOutFragment.chipContainer.setVisibility(View.VISIBLE);
                checkOutFragment.vDivider.setVisibility(View.GONE);
                checkOutFragment.tvInstructionsDone.setVisibility(View.GONE);
                checkOutFragment.cbSaveInstructions.setVisibility(View.GONE);
                // This checked state is overwritten after the branch by isSaveForFuture().
                checkOutFragment.cbSaveInstructions.setChecked(true);
                checkOutFragment.tvCounter.setVisibility(View.GONE);
                checkOutFragment.tvEditInstructions.setVisibility(View.VISIBLE);
                checkOutFragment.cbSaveInstructions.setEnabled(false);
                checkOutFragment.addInstructionChips(addInstructionModel.getUserAddedInstructions(), addInstructionModel.isInitialView());
                checkOutFragment.tvOrderApplicable.setVisibility(View.VISIBLE);
                // The applicability text follows the save-for-future flag: all orders when it is
                // set, this order only otherwise.
                if (addInstructionModel.isSaveForFuture()) {
                    checkOutFragment.tvOrderApplicable.setText(checkOutFragment.getString(R.string.applicable_for_all_order_only));
                } else {
                    checkOutFragment.tvOrderApplicable.setText(checkOutFragment.getString(R.string.applicable_for_this_order_only));
                }
                checkOutFragment.layoutParams.height = -2;
            }
            // The model's placeholder is used as the hint only when there are no user
            // instructions; otherwise a single space keeps the hint visually empty beside the
            // chips.
            if (addInstructionModel.getUserAddedInstructions() == null || addInstructionModel.getUserAddedInstructions().size() <= 0) {
                checkOutFragment.etInstruction.setHint(addInstructionModel.getInstructionPlaceholder());
            } else {
                checkOutFragment.etInstruction.setHint(" ");
            }
            // Reapplying the params is what makes the height chosen in the branch take effect.
            checkOutFragment.clInstructionContainer.setLayoutParams(checkOutFragment.layoutParams);
            checkOutFragment.cbSaveInstructions.setChecked(addInstructionModel.isSaveForFuture());
            // The note is shown with a raised-hand emoji and a space in front of it.
            checkOutFragment.tvFollowInstructions.setText("✋ " + addInstructionModel.getInstructionNote());
            checkOutFragment.tvAddInstructions.setText(addInstructionModel.getInstructionPlaceholder());
            // Keeps the presenter's copy of the model in step with what the section now shows.
            checkOutFragment.presenter.addInstructionModel = addInstructionModel;
        }
    }
