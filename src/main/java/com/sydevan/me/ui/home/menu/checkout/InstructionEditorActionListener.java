/*
 * Handles the keyboard action of the instruction field: on Done it passes the trimmed text to the
 * presenter when the text is non-empty and within instructionCharsLeft, then clears the field
 * either way.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import lib.common.shared.support.core.internal.TextFormatUtils;

public final class InstructionEditorActionListener implements TextView.OnEditorActionListener {
    public final CheckOutFragment fragment;

    public InstructionEditorActionListener(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Empty text and text longer than the instruction budget (instructionCharsLeft) are dropped, but the field is
            // still cleared.
            if (!TextFormatUtils.isEmpty(fragment.etInstruction.getText()) && fragment.etInstruction.getText().length() <= fragment.instructionCharsLeft) {
                // The length check above uses the untrimmed text, so surrounding spaces count
                // against the budget even though they are trimmed before adding.
                fragment.presenter.addInstruction(fragment.etInstruction.getText().toString().trim());
            }
            fragment.etInstruction.setText(null);
        }
        // Returning true consumes every editor action, not only Done, so no default handling runs
        // for any of them.
        return true;
    }
}
