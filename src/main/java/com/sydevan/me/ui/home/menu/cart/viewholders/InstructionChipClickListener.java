/*
 * Handles a tap on a suggested instruction chip. The chip view's id serves as the index into
 * instructions. If the instruction's text is shorter than the holder's maxLength, the chip is
 * removed and the instruction goes to the repository. The repository's result is then published as
 * a new event on instructionsEvent.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.CartAdapter;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.config.Instructions;

import java.util.List;

import lib.common.shared.support.core.internal.InstructionsViewModel;

/**
 * Listener class for a prefetched instruction chip; a tapped chip is removed from the chip list and its
 * instruction is added to the cart.
 */
public final class InstructionChipClickListener implements View.OnClickListener {
    public final List instructions;
    public final CartInstructionsViewHolder holder;

    public InstructionChipClickListener(CartInstructionsViewHolder holder, List instructions) {
        this.holder = holder;
        this.instructions = instructions;
    }

    @Override
    public void onClick(View v) {
        // Text at or above maxLength is ignored and the chip stays; e.g. with maxLength 50, text
        // of 49 characters passes.
        if (((Instructions) instructions.get(v.getId())).getInstructionText().length() < holder.maxLength) {
            holder.prefetchedChipContainer.removeView(v);
            Instructions instruction = (Instructions) instructions.get(v.getId());
            InstructionsViewModel viewModel =
                    ((CartFragment) ((CartAdapter) holder.listener).fragment).cartViewModel;
            viewModel.instructionsEvent.setValue(
                    new Event<>(viewModel.repository.addInstruction(instruction, viewModel.addInstructionModel)));
        }
    }
}
