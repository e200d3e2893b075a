/*
 * On click, adds any text still in the instruction field to the presenter untrimmed, clears the
 * field, then calls onOrderDone even when the field was empty.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.view.View;

public final class InstructionSubmitClickListener implements View.OnClickListener {
    public final CheckOutFragment fragment;

    public InstructionSubmitClickListener(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // length() counts spaces, so a field holding only spaces is added as is.
        if (fragment.etInstruction.getText().length() > 0) {
            fragment.presenter.addInstruction(fragment.etInstruction.getText().toString());
            fragment.etInstruction.setText(null);
        }
        fragment.onOrderDone();
    }
}
