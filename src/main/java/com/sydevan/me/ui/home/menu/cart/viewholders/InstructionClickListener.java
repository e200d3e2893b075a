/*
 * Removes an instruction from the cart when its chip is clicked, using the view id as the index
 * into instructions. The listener is cast to CartAdapter so the call can reach the fragment's
 * cartViewModel.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.CartAdapter;
import com.torlevex.api.model.config.Instructions;

import java.util.List;

/**
 * Listener class for instruction chip to remove them from cart.
 */
public final class InstructionClickListener implements View.OnClickListener {
    public final List instructions;
    /**
     * When true, clicks do nothing.
     */
    public final boolean enabled;
    public final CartInstructionsViewHolder holder;

    public InstructionClickListener(CartInstructionsViewHolder holder, boolean enabled, List instructions) {
        this.holder = holder;
        this.enabled = enabled;
        this.instructions = instructions;
    }

    @Override
    public void onClick(View v) {
        CartInstructionsViewHolder.InstructionsCallback listener = holder.listener;
        // A holder without a listener also ignores the click.
        if (listener != null && !enabled) {
            Instructions instruction = (Instructions) instructions.get(v.getId());
            ((CartFragment) ((CartAdapter) listener).fragment).cartViewModel.removeInstruction(instruction);
        }
    }
}
