package com.sydevan.me.ui.home.menu.checkout;

import android.view.View;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.config.Instructions;

import java.util.List;

import lib.common.shared.support.core.internal.InstructionsViewModel;

    /**
     * Handles a tap on a prefetched instruction chip by moving it into the selected instructions.
     */
    public final class PrefetchedChipClickListener implements View.OnClickListener {
        public final CheckOutFragment fragment;
        public final List instructionsList;

        public PrefetchedChipClickListener(CheckOutFragment checkOutFragment, List list) {
            this.fragment = checkOutFragment;
            this.instructionsList = list;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            CheckOutFragment checkOutFragment = this.fragment;
            List list = this.instructionsList;
            // The chip's id indexes the list captured when the chips were built. The tap is only
            // acted on when the text length is below the fragment's instructionCharsLeft, which the
            // observer sets to 300.
            if (((Instructions) list.get(view.getId())).getInstructionText().length() < checkOutFragment.instructionCharsLeft) {
                // The chip is removed before the event is posted, so the same instruction cannot
                // be selected twice from this view.
                checkOutFragment.prefetchedChipContainer.removeView(view);
                InstructionsViewModel instructionsViewModel = checkOutFragment.presenter;
                Instructions instructions = (Instructions) list.get(view.getId());
                instructionsViewModel.selectInstruction(instructions);
            }
        }
    }
